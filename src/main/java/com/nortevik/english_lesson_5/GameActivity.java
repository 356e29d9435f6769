/*
 * Runs a hangman game over a fixed word list. The select button picks a random word, upper-cases
 * it, shows one blank per letter and restores the 26 letter tiles. Each letter tile, when clicked,
 * reveals matching positions or advances the gallows image. The game is lost when the image
 * reaches step 10, and won when the revealed positions equal the word length, which also plays
 * that word's audio. All game state is static, so it is shared by every listener, and onCreate
 * resets only part of it; wins and losses carry over between visits while the process lives.
 */
package com.nortevik.english_lesson_5;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class GameActivity extends AppCompatActivity {
    static MediaPlayer mp;
    static int resId;
    static int resRaw;
    Button monBouton;
    TextView monTextView;

    /**
     * Lower-case words, upper-cased when picked. The longest has eleven letters, which fits the
     * twelve position views cleared in selectWord.
     */
    static final String[] MOTS = new String[]{"makes", "cake", "yesterday", "bought", "flour", "eggs", "butter", "yeast",
            "everything", "temperature", "begins", "prepare", "dough", "bowl", "pours", "breaks", "minutes", "kneading",
            "quarter", "pound", "melted", "another", "sugar", "finally", "raisins", "some", "making", "kitchen", "counter",
            "cool", "down", "before", "eaten", "away", "because", "meanwhile", "crumbs", "comes", "embarrassed", "apologizes",
            "tasted", "could", "tomorrow", "going", "make", "hope", "forgive"};

    /**
     * Each entry is the suffix of a tile id, letterA to letterZ, and the text restored on that
     * tile.
     */
    static final String[] ALPHABET = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    static int numberOfMots;
    static int numeroAuHasard;
    /**
     * "vide" marks that no word has been chosen yet; letter clicks are refused until selectWord
     * replaces it.
     */
    static String mysteryWord = "vide";
    /**
     * Gallows step from 1 to 10; it selects the drawable pendu1 to pendu10.
     */
    static int numeroImage = 1;
    static boolean jeuFini = false;
    /**
     * Counts revealed positions, not distinct letters, so it can be compared with the word length.
     */
    static int lettresDevinees = 0;
    static int wins = 0;
    static int losses = 0;
    /**
     * Set when the current letter matched at least one position.
     */
    static Boolean maLettreAServi = false;
    static ArrayList<CharSequence> lettresEssayees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                .build();
        mAdView.loadAd(adRequest);

        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // Static fields outlive the activity, so the round state is reset here; wins, losses and
        // lettresEssayees are not reset.
        mysteryWord = "vide";
        jeuFini = false;
        numeroImage = 1;
        lettresDevinees = 0;
        ecouteursDeBoutons();
    }

    /**
     * Wires one letter tile. A click during an active round reveals every position holding that
     * letter, then checks for a loss or a win.
     */
    void playLetter(String letter) {
        resId = getResources().getIdentifier(letter, "id", getPackageName());
        monTextView = (TextView) findViewById(R.id.zone_trado_scrollable);
        final TextView maLettre = (TextView) findViewById(resId);
        maLettre.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!jeuFini) {
                                                if (!mysteryWord.equalsIgnoreCase("vide")) {
                                                    if (!lettresEssayees.contains(maLettre.getText())) {
                                                        maLettreAServi = false;

                                                        // Checks every position, so repeated letters count
                                                        // each time: for EGGS, G fills position2 and
                                                        // position3 and adds 2 to lettresDevinees.
                                                        for (int i = 0; i < mysteryWord.length(); i++) {
                                                            if (String.valueOf(mysteryWord.charAt(i)).equals(maLettre.getText())) {
                                                                int j = i + 1;
                                                                resId = getResources().getIdentifier("position" + j, "id", getPackageName());
                                                                TextView lettreADeviner = (TextView) findViewById(resId);
                                                                lettreADeviner.setText(maLettre.getText());
                                                                maLettreAServi = true;
                                                                lettresDevinees++;
                                                            }
                                                        }
                                                        // Blanks the tile, so the used letter no longer
                                                        // shows.
                                                        maLettre.setText("");
                                                        lettresEssayees.add(maLettre.getText());
                                                        // A miss advances the image: misses one to eight
                                                        // show pendu2 to pendu9, and the ninth miss reaches
                                                        // 10, shows pendu10 and ends the round as lost.
                                                        if (!maLettreAServi) {
                                                            numeroImage++;
                                                            if (numeroImage < 10) {
                                                                ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                                                                int imageId = getResources().getIdentifier("pendu" + numeroImage, "drawable", getPackageName());
                                                                monImage.setImageResource(imageId);
                                                            } else {
                                                                ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                                                                int imageId = getResources().getIdentifier("pendu" + 10, "drawable", getPackageName());
                                                                monImage.setImageResource(imageId);
                                                                jeuFini = true;
                                                                monTextView.setText(Html.fromHtml("<font color=\"red\">you lost</font>"));
                                                                monTextView.append("\nthe word was " + mysteryWord);
                                                                losses++;
                                                                TextView nombrePertes = (TextView) findViewById(R.id.nr_losses);
                                                                nombrePertes.setText("" + losses);
                                                            }
                                                        }
                                                        // Every position is revealed, since each position
                                                        // adds one to the counter when it is filled.
                                                        if (lettresDevinees == mysteryWord.length()) {
                                                            jeuFini = true;
                                                            Random rand = new Random();
                                                            int randomIndex = rand.nextInt(3);
                                                            if (randomIndex == 0) {
                                                                monTextView.setText(Html.fromHtml("<font color=\"blue\">bravo!</font>"));
                                                            } else if (randomIndex == 1) {
                                                                monTextView.setText(Html.fromHtml("<font color=\"blue\">fantastic!</font>"));
                                                            } else if (randomIndex == 2) {
                                                                monTextView.setText(Html.fromHtml("<font color=\"blue\">you won</font>"));
                                                            }
                                                            monTextView.append("\nthe word was indeed " + mysteryWord);
                                                            // Adding 1 to the string appends the digit "1": CAKE
                                                            // gives the raw resource name cake1.
                                                            String son = mysteryWord.toLowerCase(Locale.ROOT) + 1;
                                                            stopPlaying();
                                                            resRaw = getResources().getIdentifier(son, "raw", getPackageName());
                                                            mp = MediaPlayer.create(GameActivity.this, resRaw);
                                                            mp.start();
                                                            wins++;
                                                            TextView nombreGains = (TextView) findViewById(R.id.nr_wins);
                                                            nombreGains.setText("" + wins);
                                                        }
                                                    }
                                                } else {
                                                    monTextView.setText("click on Select word first");
                                                }
                                            }
                                        }
                                    }
        );
    }

    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }

    /**
     * Wires the select button to start a new round: it resets the round counters and the image to
     * pendu1, then picks a random word from MOTS.
     */
    void selectWord() {
        numberOfMots = MOTS.length;
        monBouton = (Button) findViewById(R.id.buttonSelect);
        monTextView = (TextView) findViewById(R.id.zone_trado_scrollable);
        monBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jeuFini = false;
                numeroImage = 1;
                lettresDevinees = 0;
                monTextView.setText("");
                ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                int imageId = getResources().getIdentifier("pendu" + 1, "drawable", getPackageName());
                monImage.setImageResource(imageId);
                Random rand = new Random();
                // nextInt(MOTS.length) gives an index from 0 to length minus 1, so every word can
                // be picked.
                numeroAuHasard = rand.nextInt(MOTS.length);
                mysteryWord = MOTS[numeroAuHasard];
                mysteryWord = mysteryWord.toUpperCase(Locale.ROOT);
                // show one blank per letter of the word, clear the remaining positions
                for (int i = 1; i < 13; i++) {
                    int resId = getResources().getIdentifier("position" + i, "id", getPackageName());
                    TextView maLettre = (TextView) findViewById(resId);
                    if (i <= mysteryWord.length()) {
                        maLettre.setText("_");
                    } else {
                        maLettre.setText("");
                    }
                }
                // Restores the text of each tile, which playLetter blanked when it was used.
                for (String s : ALPHABET) {
                    int resId = getResources().getIdentifier("letter" + s, "id", getPackageName());
                    TextView lettreAlphabet = (TextView) findViewById(resId);
                    lettreAlphabet.setText(s);
                }
            }
        });
    }

    /**
     * Binds the select button and the 26 letter tiles, whose ids match the ALPHABET entries used
     * in selectWord.
     */
    private void ecouteursDeBoutons() {
        selectWord();
        playLetter("letterA");
        playLetter("letterB");
        playLetter("letterC");
        playLetter("letterD");
        playLetter("letterE");
        playLetter("letterF");
        playLetter("letterG");
        playLetter("letterH");
        playLetter("letterI");
        playLetter("letterJ");
        playLetter("letterK");
        playLetter("letterL");
        playLetter("letterM");
        playLetter("letterN");
        playLetter("letterO");
        playLetter("letterP");
        playLetter("letterQ");
        playLetter("letterR");
        playLetter("letterS");
        playLetter("letterT");
        playLetter("letterU");
        playLetter("letterV");
        playLetter("letterW");
        playLetter("letterX");
        playLetter("letterY");
        playLetter("letterZ");
    }

    /**
     * Stops audio and closes the game, returning to whichever activity lies beneath it.
     */
    public void goToText(View view) {
        stopPlaying();
        finish();
    }

    /**
     * Each navigation handler stops audio, opens its target screen and finishes this one; the View
     * parameter matches a layout onClick attribute.
     */
    public void goToGrammar(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToExercises(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }


}
