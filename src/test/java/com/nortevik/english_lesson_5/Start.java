package com.nortevik.english_lesson_5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Demarrage de l'app dans Robolectric : mvn -B test -Dtest=Start
 * (le nom n'est pas dans les motifs de Surefire, donc mvn test ne le lance pas).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // l'activite du lanceur, par l'intent de lancement du paquet
        Activity activity = Ecrans.accueil();
        // laisse tourner la boucle principale (le texte d'avertissement clignote)
        Ecrans.attendre(1500);
        System.out.println(Ecrans.zone(activity));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen: target/start.png");
    }
}
