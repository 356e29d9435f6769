/*
 * Runs the game screen the way the app reaches it, from the launcher's text screen through its
 * "Game" button, and checks the hangman rules against GameActivity's static fields mysteryWord,
 * MOTS, numeroAuHasard, wins, losses and mp. Helpers find the letter and position views by their
 * id names, join the twelve position texts into one string, and read which penduN resource the
 * imagePendu drawable came from. Each test that counts games reads wins or losses before playing
 * and expects exactly one more, not a fixed total.
 */
package com.nortevik.english_lesson_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Each call makes a fresh launch, and Ecrans.accueil waits until then2 has its listener before
     * the "Game" button is clicked.
     */
    static Activity jeu() throws Exception {
        return Ecrans.ouvrir(Ecrans.accueil(), "Game");
    }

    /**
     * The id is looked up by name, so 'E' gives "letterE". The cast requires both letter and
     * position views to be TextViews or subclasses of it.
     */
    static TextView vue(Activity jeu, String nom) {
        return (TextView) Ecrans.vue(jeu, nom);
    }

    /**
     * Id names use capital letters, which is why callers pass the letters of mysteryWord, output
     * of absentes, or Character.toUpperCase results.
     */
    static void taper(Activity jeu, char lettre) {
        vue(jeu, "letter" + lettre).performClick();
    }

    /**
     * Empty slots add nothing, so a three-letter word with no hits reads "___" as long as
     * position4 to position12 are blank.
     */
    static String positions(Activity jeu) {
        StringBuilder mot = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            mot.append(vue(jeu, "position" + i).getText());
        }
        return mot.toString();
    }

    /**
     * Gives the resource id the drawable was created from, so it can be compared directly with
     * R.drawable.pendu1, pendu2 or pendu10.
     */
    static int image(Activity jeu) {
        return shadowOf(((ImageView) jeu.findViewById(R.id.imagePendu)).getDrawable()).getCreatedFromResId();
    }

    /** Les lettres que le mot n'a pas. */
    static char[] absentes() {
        // Reads mysteryWord when called, so it must come after a Select click; a word "CAKE" would
        // give "BDFG…".
        StringBuilder lettres = new StringBuilder();
        for (char c = 'A'; c <= 'Z'; c++) {
            if (GameActivity.mysteryWord.indexOf(c) < 0) {
                lettres.append(c);
            }
        }
        return lettres.toString().toCharArray();
    }

    @Test
    public void uneLettreAvantSelectWordDemandeDeChoisirUnMot() throws Exception {
        Activity jeu = jeu();
        taper(jeu, 'E');
        assertEquals("click on Select word first", Ecrans.zone(jeu));
        assertEquals("E", vue(jeu, "letterE").getText().toString());
    }

    @Test
    public void selectWordPrepareUnePartie() throws Exception {
        // The first round uses a hit and a miss, so the second Select must reset labels, slots,
        // image and message; absentes()[0] was computed from the first word.
        Activity jeu = jeu();
        taper(jeu, 'E');
        Ecrans.clic(jeu, R.id.buttonSelect);
        taper(jeu, absentes()[0]);
        Ecrans.clic(jeu, R.id.buttonSelect);
        String mot = GameActivity.mysteryWord;
        assertTrue(Arrays.asList(GameActivity.MOTS).contains(mot.toLowerCase()));
        // One underscore per letter, and the slot just past the word must stay empty.
        assertEquals(mot.replaceAll(".", "_"), positions(jeu));
        assertEquals("", vue(jeu, "position" + (mot.length() + 1)).getText().toString());
        for (char c = 'A'; c <= 'Z'; c++) {
            assertEquals(String.valueOf(c), vue(jeu, "letter" + c).getText().toString());
        }
        assertEquals(R.drawable.pendu1, image(jeu));
        assertEquals("", Ecrans.zone(jeu));
    }

    @Test
    public void uneLettreRemplitSesPlacesUnRateAvanceLePendu() throws Exception {
        Activity jeu = jeu();
        Ecrans.clic(jeu, R.id.buttonSelect);
        String mot = GameActivity.mysteryWord;
        char lettre = mot.charAt(0);
        taper(jeu, lettre);
        // The class "[^X]" blanks every other character: word "CAKE" with 'C' gives "C___".
        assertEquals(mot.replaceAll("[^" + lettre + "]", "_"), positions(jeu));
        assertEquals("", vue(jeu, "letter" + lettre).getText().toString());
        // Tapping the same letter again changes nothing. The miss that follows shows pendu2, not
        // pendu3, so the repeat did not count as a miss.
        taper(jeu, lettre);
        assertEquals(mot.replaceAll("[^" + lettre + "]", "_"), positions(jeu));
        taper(jeu, absentes()[0]);
        assertEquals(R.drawable.pendu2, image(jeu));
    }

    @Test
    public void trouverToutesLesLettresGagne() throws Exception {
        Activity jeu = jeu();
        Ecrans.clic(jeu, R.id.buttonSelect);
        String mot = GameActivity.mysteryWord;
        int gains = GameActivity.wins;
        // Repeated letters in the word are tapped again, which the previous test shows has no
        // effect.
        for (char c : mot.toCharArray()) {
            taper(jeu, c);
        }
        assertTrue(Ecrans.zone(jeu).endsWith("\nthe word was indeed " + mot));
        assertEquals(Color.BLUE, Ecrans.couleur(jeu));
        // The win sound's raw name is the lowercase word plus "1", for example "cake1".
        TextActivityTest.joue(GameActivity.mp, jeu.getResources().getIdentifier(mot.toLowerCase() + 1, "raw", jeu.getPackageName()));
        assertEquals("" + (gains + 1), ((TextView) jeu.findViewById(R.id.nr_wins)).getText().toString());
        // A miss after the win must leave the image at pendu1 and the winning message in place.
        taper(jeu, absentes()[0]);
        assertEquals(R.drawable.pendu1, image(jeu));
        assertTrue(Ecrans.zone(jeu).endsWith("\nthe word was indeed " + mot));
    }

    @Test
    public void unMotAvecUnIGagneAussiEnTurc() throws Exception {
        Locale avant = Locale.getDefault();
        // Under the Turkish locale, String.toUpperCase maps 'i' to a dotted capital rather than
        // 'I'. Tapping Character.toUpperCase letters, which are locale-free, checks that the game
        // still matches them. The finally block restores the locale for later tests.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Activity jeu = jeu();
            // Keeps clicking Select until the chosen MOTS entry holds 'i'; it needs at least one
            // such word in MOTS.
            do {
                Ecrans.clic(jeu, R.id.buttonSelect);
            } while (GameActivity.MOTS[GameActivity.numeroAuHasard].indexOf('i') < 0);
            int gains = GameActivity.wins;
            for (char c : GameActivity.MOTS[GameActivity.numeroAuHasard].toCharArray()) {
                taper(jeu, Character.toUpperCase(c));
            }
            assertEquals("" + (gains + 1), ((TextView) jeu.findViewById(R.id.nr_wins)).getText().toString());
        } finally {
            Locale.setDefault(avant);
        }
    }

    @Test
    public void neufLettresRateesPerdent() throws Exception {
        Activity jeu = jeu();
        Ecrans.clic(jeu, R.id.buttonSelect);
        int pertes = GameActivity.losses;
        // Nine misses move the image from pendu1 to pendu10. absentes()[8] needs the word to lack
        // at least nine letters.
        for (int i = 0; i < 9; i++) {
            taper(jeu, absentes()[i]);
        }
        assertEquals(R.drawable.pendu10, image(jeu));
        assertEquals("you lost\nthe word was " + GameActivity.mysteryWord, Ecrans.zone(jeu));
        assertEquals(Color.RED, Ecrans.couleur(jeu));
        assertEquals("" + (pertes + 1), ((TextView) jeu.findViewById(R.id.nr_losses)).getText().toString());
    }
}
