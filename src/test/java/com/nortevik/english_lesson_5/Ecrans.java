package com.nortevik.english_lesson_5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Ouvre les ecrans comme l'app les ouvre : depuis le lanceur, puis par leurs boutons. */
class Ecrans {

    /** TextActivity lancee par l'intent du lanceur, une fois le texte branche par AttenteTask. */
    static TextActivity accueil() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = demarrer(launch);
        View dernierMot = activity.findViewById(R.id.then2);
        for (int i = 0; i < 200 && !dernierMot.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            attendre(0);
        }
        return (TextActivity) activity;
    }

    /** Clique le bouton de libelle donne et demarre l'ecran qu'il lance. */
    static Activity ouvrir(Activity depuis, String libelle) throws Exception {
        bouton(depuis, libelle).performClick();
        return demarrer(shadowOf(depuis).getNextStartedActivity());
    }

    static Button bouton(Activity activity, String libelle) {
        ArrayList<View> vues = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vues, libelle, View.FIND_VIEWS_WITH_TEXT);
        for (View vue : vues) {
            if (vue instanceof Button && ((Button) vue).getText().toString().equals(libelle)) {
                return (Button) vue;
            }
        }
        return null;
    }

    static Activity demarrer(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> ecran = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ecran, intent).setup().get();
        attendre(0);
        return activity;
    }

    static void attendre(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** La vue dont l'id a ce nom, comme l'app les cherche avec getIdentifier. */
    static View vue(Activity activity, String nom) {
        return activity.findViewById(activity.getResources().getIdentifier(nom, "id", activity.getPackageName()));
    }

    static void clic(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String zone(Activity activity) {
        return ((TextView) activity.findViewById(R.id.zone_trado_scrollable)).getText().toString();
    }

    /** La couleur du debut du message, donnee par <font color> dans le HTML. */
    static int couleur(Activity activity) {
        Spanned texte = (Spanned) ((TextView) activity.findViewById(R.id.zone_trado_scrollable)).getText();
        return texte.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }
}
