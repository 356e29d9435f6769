/*
 * Checks that the launcher intent opens TextActivity with its views wired, and that each of seven
 * labelled buttons opens its own screen, titled with the label, which finishes once left.
 */
package com.nortevik.english_lesson_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void leLanceurOuvreLeTexteAvecSesVues() throws Exception {
        TextActivity texte = Ecrans.accueil();
        assertNotNull(texte.findViewById(R.id.english));
        // Ecrans.accueil already waits for then2's listener, so this also checks a phrase view
        // further up.
        assertTrue(texte.findViewById(R.id.phrase_17).hasOnClickListeners());
        assertTrue(texte.findViewById(R.id.then2).hasOnClickListeners());
    }

    @Test
    public void chaqueBoutonOuvreSonEcranEtTextRevient() throws Exception {
        TextActivity texte = Ecrans.accueil();
        String[] libelles = {"Grammar", "Exercises", "Review", "Game", "Words", "Phrases", "Spelling"};
        Class<?>[] ecrans = {GrammarActivity.class, ExercisesActivity.class, ReviewActivity.class, GameActivity.class,
                WordsActivity.class, PhrasesActivity.class, SpellingActivity.class};
        for (int i = 0; i < libelles.length; i++) {
            // Every screen is opened from the same text screen, whose next started activity is
            // read on each pass.
            Activity ecran = Ecrans.ouvrir(texte, libelles[i]);
            assertEquals(ecrans[i], ecran.getClass());
            assertEquals(libelles[i], ecran.getTitle().toString());
            // Ecrans.bouton returns null unless a button's text matches exactly. Screens with a
            // "Text" button leave through it, the others through back, and either way the screen
            // must be finishing.
            Button texteBouton = Ecrans.bouton(ecran, "Text");
            if (texteBouton != null) {
                texteBouton.performClick();
            } else {
                ecran.onBackPressed();
            }
            assertTrue(ecran.isFinishing());
        }
    }
}
