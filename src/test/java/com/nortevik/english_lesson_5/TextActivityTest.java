/*
 * Tests the text screen: a warning that blinks and then gives way to instructions, word and phrase
 * taps that play their raw sound and show a translation, language radio buttons kept across a new
 * launch, and the menu, previous and next buttons that launch other apps. Because tests change the
 * static TextActivity.langueChoisie, @Before resets it to "francais". installer registers a
 * package with a MAIN/LAUNCHER activity in Robolectric's package manager, so the screen treats it
 * as installed and launchable.
 */
package com.nortevik.english_lesson_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Before
    public void langueParDefaut() {
        TextActivity.langueChoisie = "francais";
    }

    /**
     * Also used by the game and grammar tests: the player must be playing and must have been
     * loaded from this resource id.
     */
    static void joue(MediaPlayer mp, int son) {
        assertTrue(mp.isPlaying());
        assertEquals(son, shadowOf(mp).getSourceResId());
    }

    /** Une app installee, avec son activite de lancement. */
    static void installer(String paquet) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = paquet;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = paquet;
        pm.installPackage(info);
        // The activity gets the filter added below, so queries for launcher activities of this
        // package find it.
        ComponentName main = new ComponentName(paquet, paquet + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filtre = new IntentFilter(Intent.ACTION_MAIN);
        filtre.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filtre);
    }

    static String lance(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void lAvertissementCligneDouzeSecondesPuisLeModeDEmploi() throws Exception {
        // Set before the launch so the warning and instructions are in English.
        TextActivity.langueChoisie = "english";
        TextActivity texte = Ecrans.accueil();
        assertEquals("Turn on the sound of your device to hear the words and the sentences.", Ecrans.zone(texte));
        // Looper time adds up: the warning is still shown at 11000 ms, and the instructions
        // replace it by 12000 ms.
        Ecrans.attendre(11000);
        assertTrue(Ecrans.zone(texte).startsWith("Turn on"));
        Ecrans.attendre(1000);
        assertTrue(Ecrans.zone(texte).startsWith("Tap a word or a play button"));
    }

    @Test
    public void motsEtPhrasesJouentLeurSonEtMontrentLeurTraduction() throws Exception {
        TextActivity texte = Ecrans.accueil();
        // The view, the raw sound and the resource share a name: bought1 plays R.raw.bought1 and
        // shows the French translation set by @Before.
        Ecrans.clic(texte, R.id.bought1);
        assertEquals("acheté", Ecrans.zone(texte));
        joue(TextActivity.mp, R.raw.bought1);
        Ecrans.clic(texte, R.id.phrase_8);
        assertEquals("« Tu fais un gâteau ? » demande Werner.", Ecrans.zone(texte));
        joue(TextActivity.mp, R.raw.phrase_8);
        Ecrans.clic(texte, R.id.numero5);
        assertEquals("Leçon 5", Ecrans.zone(texte));
        Ecrans.clic(texte, R.id.tout);
        assertTrue(Ecrans.zone(texte).startsWith("Aujourd'hui, François fait un gâteau. Hier, au magasin"));
        joue(TextActivity.mp, R.raw.tout);
    }

    @Test
    public void lesBoutonsRadioChoisissentLaLangueGardeeALaReouverture() throws Exception {
        TextActivity texte = Ecrans.accueil();
        int[] boutons = {R.id.english, R.id.espanol, R.id.francais, R.id.chinois};
        String[] today = {"Today", "hoy", "aujourd'hui", "今天"};
        // Each radio click applies at once, so the next word tap shows that language; chinois is
        // clicked last.
        for (int i = 0; i < boutons.length; i++) {
            Ecrans.clic(texte, boutons[i]);
            Ecrans.clic(texte, R.id.today1);
            assertEquals(today[i], Ecrans.zone(texte));
        }
        // A second launch must show the last language chosen still checked.
        TextActivity rouverte = Ecrans.accueil();
        assertTrue(((RadioButton) rouverte.findViewById(R.id.chinois)).isChecked());
    }

    @Test
    public void leMenuLanceEnglishMenuOuOuvreLaPageDesLecons() throws Exception {
        TextActivity texte = Ecrans.accueil();
        // Without the menu app installed, the message says so and an ACTION_VIEW intent for the
        // lessons web page is started instead.
        Ecrans.clic(texte, R.id.menu);
        assertTrue(Ecrans.zone(texte).endsWith("but the app English menu is not installed on your device"));
        Intent page = shadowOf(texte).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.language-lessons.example/english/mobile/index.html", page.getDataString());

        // Once the package is installed, the same click launches it.
        installer("com.nortevik.english_menu");
        Ecrans.clic(texte, R.id.menu);
        assertEquals("com.nortevik.english_menu", lance(texte));
    }

    @Test
    public void precedentEtSuivantLancentLesLeconsQuatreEtSix() throws Exception {
        TextActivity texte = Ecrans.accueil();
        // With no lesson 4 package, only a message appears and no activity is started.
        Ecrans.clic(texte, R.id.previous);
        assertEquals("you clicked on lesson4\nthis lesson is not on your device\ngo to menu to install it", Ecrans.zone(texte));
        assertNull(shadowOf(texte).getNextStartedActivity());

        installer("com.nortevik.english_lesson_4");
        Ecrans.clic(texte, R.id.previous);
        assertEquals("com.nortevik.english_lesson_4", lance(texte));
        // With both lesson 4 packages installed, the no_ads one is launched.
        installer("com.nortevik.english_lesson_4_no_ads");
        Ecrans.clic(texte, R.id.previous);
        assertEquals("com.nortevik.english_lesson_4_no_ads", lance(texte));
        installer("com.nortevik.english_lesson_6");
        Ecrans.clic(texte, R.id.next);
        assertEquals("com.nortevik.english_lesson_6", lance(texte));
    }
}
