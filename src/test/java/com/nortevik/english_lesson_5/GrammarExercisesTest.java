/*
 * Opens the Grammar and Exercises screens from the text screen and checks their sounds, their
 * notes in the language chosen in TextActivity.langueChoisie, and the exercise answer check. juger
 * types an answer, clicks the matching Check view and reports whether ExercisesActivity.mp is
 * playing, which the tests take as the sign that the answer was accepted.
 */
package com.nortevik.english_lesson_5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammarExercisesTest {

    static Activity exercices() throws Exception {
        // Set before the launch so the French translations asserted later apply; a test that needs
        // another language sets its own.
        TextActivity.langueChoisie = "francais";
        return Ecrans.ouvrir(Ecrans.accueil(), "Exercises");
    }

    /** Saisit la reponse, clique Check et dit si le son de la bonne reponse joue. */
    static boolean juger(Activity exercices, int champ, int check, String saisie) {
        ((EditText) exercices.findViewById(champ)).setText(saisie);
        Ecrans.clic(exercices, check);
        return ExercisesActivity.mp.isPlaying();
    }

    @Test
    public void laGrammaireJoueLaPhraseEtMontreSaNoteDansLaLangueChoisie() throws Exception {
        // Spanish is chosen before the launch, so the grammar note must open with its Spanish
        // wording.
        TextActivity.langueChoisie = "espanol";
        Activity grammaire = Ecrans.ouvrir(Ecrans.accueil(), "Grammar");
        Ecrans.clic(grammaire, R.id.phrase_8);
        assertTrue(Ecrans.zone(grammaire).startsWith("Presente continuo: be + verbo-ing"));
        TextActivityTest.joue(GrammarActivity.mp, R.raw.phrase_8);
        Ecrans.clic(grammaire, R.id.bought);
        assertTrue(Ecrans.zone(grammaire).startsWith("bought: pasado y participio del verbo irregular to buy"));
    }

    @Test
    public void leBoutonAudioJoueEtMontreLaPhraseTraduite() throws Exception {
        Activity exercices = exercices();
        Ecrans.clic(exercices, R.id.exercise_a3);
        assertEquals("We cannot eat it yet\nNous ne pouvons pas encore le manger.", Ecrans.zone(exercices));
        TextActivityTest.joue(ExercisesActivity.mp, R.raw.exercise_a3);
    }

    @Test
    public void lesTuilesFormentLaReponseQueCheckJuge() throws Exception {
        Activity exercices = exercices();
        // Each word tile adds a leading blank but the question-mark tile does not: " Are"+" you"+"
        // making"+" a"+" cake"+"?" gives the field text asserted below.
        for (int tuile : new int[]{R.id.exo_a2_Are, R.id.exo_a2_you, R.id.exo_a2_making, R.id.exo_a2_a, R.id.exo_a2_cake, R.id.exo_a2_QM}) {
            Ecrans.clic(exercices, tuile);
        }
        EditText champ = (EditText) exercices.findViewById(R.id.exo_a2_solution);
        assertEquals(" Are you making a cake?", champ.getText().toString());
        // Despite the leading blank left by the tiles, Check accepts the answer and plays
        // exercise_a2.
        Ecrans.clic(exercices, R.id.exo_a2_check);
        TextActivityTest.joue(ExercisesActivity.mp, R.raw.exercise_a2);
        assertEquals("Are you making a cake?\nTu fais un gâteau ?", Ecrans.zone(exercices));

        // A wrong phrase, an empty field and blanks alone are all rejected, and the message
        // repeats the input after "but yours was ".
        for (String faux : new String[]{"Are you doing a cake?", "", "    "}) {
            assertFalse(juger(exercices, R.id.exo_a2_solution, R.id.exo_a2_check, faux));
            assertEquals("wrong\nthe correct solution was Are you making a cake?\nbut yours was " + faux, Ecrans.zone(exercices));
        }
    }

    @Test
    public void leNettoyageAccepteDeuxBlancsEtUnPointFinal() throws Exception {
        Activity exercices = exercices();
        // Accepted forms: a final period, up to two blanks on either side, lowercase, and a period
        // followed by a blank.
        for (String juste : new String[]{"You can call her.", "  you can call her  ", "You can call her. "}) {
            assertTrue(juste, juger(exercices, R.id.exo_a1_solution, R.id.exo_a1_check, juste));
        }
        // Rejected forms: three leading blanks, two periods, and a blank before the period. In
        // exercise a2, however, a blank before '?' is accepted, as is a leading blank in a10.
        for (String faux : new String[]{"   You can call her", "You can call her..", "You can call her ."}) {
            assertFalse(faux, juger(exercices, R.id.exo_a1_solution, R.id.exo_a1_check, faux));
        }
        assertTrue(juger(exercices, R.id.exo_a2_solution, R.id.exo_a2_check, "are you making a cake ?"));
        assertTrue(juger(exercices, R.id.exo_a10_solution, R.id.exo_a10_check, " Can you do it ?"));
    }
}
