package com.nortevik.english_lesson_5;

import android.support.v7.app.AppCompatActivity;

/**
 * Ecran ouvert par les boutons Words; rien dans le code ne dit ce qu'il montre.
 */
public class WordsActivity extends AppCompatActivity {
}
