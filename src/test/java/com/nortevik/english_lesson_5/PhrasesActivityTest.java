/*
 * Checks the Phrases screen's seven answer rows, whose views are found by the names solutionN,
 * checkN and imageN. juger types, clicks and returns the message, and Ecrans.couleur gives the
 * colour of its first character: blue for right, red for wrong and VIOLET for approximate answers.
 */
package com.nortevik.english_lesson_5;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {

    /**
     * Opaque ARGB colour expected on the "more or less" messages.
     */
    static final int VIOLET = 0xFF800080;

    static EditText champ(Activity phrases, int n) {
        return (EditText) Ecrans.vue(phrases, "solution" + n);
    }

    static String juger(Activity phrases, int n, String saisie) {
        champ(phrases, n).setText(saisie);
        Ecrans.vue(phrases, "check" + n).performClick();
        return Ecrans.zone(phrases);
    }

    @Test
    public void chaqueCheckAccepteSaReponseEtRefuseLesAutres() throws Exception {
        Activity phrases = Ecrans.ouvrir(Ecrans.accueil(), "Phrases");
        // Each accepted answer tests some tolerance: a trailing ", " or ". ", two leading blanks,
        // lowercase, or a blank before '?'.
        String[] justes = {"Minutes of kneading, ", "  are you making a cake ?", "cool down.", "Looking very embarrassed. ",
                "It's gonna be my turn.", "buy theirs", "He must do some shopping."};
        for (int n = 1; n <= 7; n++) {
            assertEquals(justes[n - 1], "right", juger(phrases, n, justes[n - 1]));
            assertEquals(Color.BLUE, Ecrans.couleur(phrases));
            // Three extra leading blanks make every right answer wrong, even entry 2, which
            // already starts with two.
            assertEquals("wrong", juger(phrases, n, "   " + justes[n - 1]));
            assertEquals(Color.RED, Ecrans.couleur(phrases));
            assertEquals("you must enter an answer", juger(phrases, n, ""));
        }
        // A doubled final period is rejected.
        assertEquals("wrong", juger(phrases, 3, "cool down.."));
    }

    @Test
    public void lesReponsesAPeuPresSontExpliquees() throws Exception {
        Activity phrases = Ecrans.ouvrir(Ecrans.accueil(), "Phrases");
        // Near misses get their own explanations: "wrong:" in red, "more or less:" in violet, and
        // "right:" in blue even when it adds advice.
        assertEquals("wrong: here we must use 'making' and not 'doing', because François's activity produces something tangible or concrete.",
                juger(phrases, 2, "Are you doing a cake?"));
        assertEquals(Color.RED, Ecrans.couleur(phrases));
        assertEquals("more or less: please follow the text.", juger(phrases, 3, "cool off"));
        assertEquals(VIOLET, Ecrans.couleur(phrases));
        assertEquals("right: but it's better, in the early lessons, that you follow the text and use 'is going to' instead of 'will',"
                + " although both do indeed construct the future.", juger(phrases, 5, "it will be my turn."));
        assertEquals(Color.BLUE, Ecrans.couleur(phrases));
        assertEquals("more or less: it's better that you follow the text", juger(phrases, 7, "he must go shopping."));
        assertEquals(VIOLET, Ecrans.couleur(phrases));
        assertEquals("wrong: here 'some' is necessary in front of 'shopping'.", juger(phrases, 7, "He must do shopping"));
    }

    @Test
    public void chaqueBoutonEffacerVideSonChampEtLeMessage() throws Exception {
        Activity phrases = Ecrans.ouvrir(Ecrans.accueil(), "Phrases");
        // Only rows 1 to 4 are covered. All four fields are filled, row n is checked, and then
        // imageN must clear just field n and the message, leaving the other fields alone.
        for (int n = 1; n <= 4; n++) {
            for (int i = 1; i <= 4; i++) {
                champ(phrases, i).setText("answer " + i);
            }
            juger(phrases, n, "answer " + n);
            Ecrans.vue(phrases, "image" + n).performClick();
            assertEquals("", Ecrans.zone(phrases));
            for (int i = 1; i <= 4; i++) {
                assertEquals(i == n ? "" : "answer " + i, champ(phrases, i).getText().toString());
            }
        }
    }
}
