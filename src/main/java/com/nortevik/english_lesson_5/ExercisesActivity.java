/*
 * Runs the exercise screen: ten sentence-building exercises, each wired up by playText through
 * three helpers that find views by resource names built from an exercise key. playButton plays a
 * sentence's audio and shows its text from the exercises XML. addMot makes each word tile append
 * its word to that exercise's answer field. check cleans the typed answer with nettoyage, then
 * either plays the audio or shows the expected sentence. All listeners share one static
 * MediaPlayer, and stopPlaying releases it before each new sound and before the screen is left.
 */
package com.nortevik.english_lesson_5;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Exercise screen. Each exercise has an audio button, word tiles that append to an answer field,
 * and a check button. All of these are wired by id names built from strings. The fields other than
 * the views are static and shared by every listener.
 */
public class ExercisesActivity  extends AppCompatActivity {
    /**
     * Cleaned answer of the current check click; it is written and read inside the same click, so
     * sharing it between exercises carries nothing from one click to the next.
     */
    static String maSolutionNettoyee;
    /**
     * Scratch ids, overwritten by each lookup; they hold only the last value found.
     */
    static int resId;
    static int resId_check;
    static int resRaw;
    /**
     * The one player shared by every audio listener, or null when nothing is loaded; stopPlaying
     * must run before it is replaced, or the old player is never released.
     */
    static MediaPlayer mp;
    TextView linkInTrado;
    Button monBouton;
    TextView monAffichage;
    ImageButton monImageBouton;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                .build();
        mAdView.loadAd(adRequest);

        TextView myXmlContent = (TextView)findViewById(R.id.zone_trado_scrollable);
        // The LinkMovementMethod set below replaces this one on the same view.
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // playText looks up views by id, so it must run after setContentView.
        playText();

        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        // LinkMovementMethod extends ScrollingMovementMethod, so the text still scrolls, and links
        // in the HTML loaded by lireXML become clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Scans the exercises XML for a word element whose text equals mot, ignoring case, then shows
     * the sibling text for the language chosen in TextActivity.langueChoisie in the shared text
     * view.
     */
    void lireXML(String mot) throws XmlPullParserException, IOException
    {
        monAffichage = (TextView) findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.exercises);
        // Steps past the document start, so the loop begins on the first real event.
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG)
            {
                if(monFichierXML.getName().equalsIgnoreCase("word"))
                {
                    // Moves onto the text inside the word element, which is compared with mot.
                    monFichierXML.next();
                    if(monFichierXML.getText().equalsIgnoreCase(mot)) {
                        // Each nextTag, nextTag, next triple leaves the current element and lands
                        // on the text of the next sibling. With no branch taken, this reads the
                        // first element after word; francais reads the second, espanol the third
                        // and chinois the fourth.
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        if (TextActivity.langueChoisie == "francais") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();

                        }
                        if (TextActivity.langueChoisie == "espanol") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (TextActivity.langueChoisie == "chinois") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        // The loop keeps scanning after a match, so a later word with the same
                        // text would overwrite this display.
                        monAffichage.setText(Html.fromHtml(monFichierXML.getText()));
                    }
                }
            }
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }


    /**
     * One name serves as the button id, the raw audio name and the XML word key; for example,
     * exercise_a1 is used for all three.
     */
    void playButton(final String bouton)
    {
        monAffichage = (TextView) findViewById(R.id.zone_trado_scrollable);
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = (ImageButton) findViewById(resId);
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Releases any sound still playing, so two exercises never play at once.
                stopPlaying();
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                mp = MediaPlayer.create(ExercisesActivity.this,resRaw);
                try {
                    lireXML(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.start();
            }
        });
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
     * Wires the tile with id exo_mot, for example exo_a2_QM, so that a click appends its word to
     * the field exo_solution.
     */
    void addMot(String exo, final String mot)
    {
        Resources res = getResources();
        int resId_mot = res.getIdentifier(exo + "_" + mot, "id", getPackageName());
        final TextView monTextView = (TextView) findViewById(resId_mot);
        int resId_solution = res.getIdentifier(exo + "_solution", "id", getPackageName());
        final EditText maSolution = (EditText) findViewById(resId_solution);
        monTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resource names allow only letters, digits and underscores, so tiles for
                // punctuation and apostrophes use codes that are mapped to their text here. QM
                // adds no leading space, so the question mark sits right after the last word.
                if(mot == "QM") {
                    maSolution.append("?");
                }
                else if(mot == "o_clock") {
                    maSolution.append(" o'clock");
                }
                else if(mot == "Francois") {
                    maSolution.append(" François");
                }
                else if(mot == "Margaret_s") {
                    maSolution.append(" Margaret's");
                }
                else if(mot == "I_am") {
                    maSolution.append(" I'm");
                }
                else {
                    // Every other word gets a leading space; tapping You, can, call, her gives "
                    // You can call her", and check trims the leading blank.
                    maSolution.append(" " + mot);
                }
            }
        });
    }


    /**
     * Wires exo_check to compare the field exo_solution, ignoring case, with solution after
     * cleaning.
     */
    void check(final String exo, final String solution)
    {
        monAffichage = (TextView) findViewById(R.id.zone_trado_scrollable);
        resId_check = getResources().getIdentifier(exo+"_check", "id", getPackageName());
        monBouton = (Button) findViewById(resId_check);
        int resId_solution = getResources().getIdentifier(exo+"_solution", "id", getPackageName());
        final EditText maSolution = (EditText) findViewById(resId_solution);
        monBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Answers made of up to four spaces become empty, because nettoyage reads the
                // first and last characters and needs at least one character.
                if (maSolution.getText().toString().equals("") || maSolution.getText().toString().equals(" ")
                        || maSolution.getText().toString().equals("  ") || maSolution.getText().toString().equals("   ")
                        || maSolution.getText().toString().equals("    ")) {
                    maSolutionNettoyee = "";
                }
                else {
                    maSolutionNettoyee = maSolution.getText().toString();
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                }
                stopPlaying();
                // substring(3) drops the "exo" prefix: "exo_a2" gives "exercise_a2", so this
                // reuses the audio and XML text of the matching playButton.
                resRaw = getResources().getIdentifier("exercise" + exo.substring(3), "raw", getPackageName());
                mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                try {
                    // The sentence text is shown before the comparison; a wrong answer then
                    // overwrites it.
                    lireXML("exercise" + exo.substring(3));
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // il y a des cas particuliers comme ci dessous
                if(maSolutionNettoyee.equalsIgnoreCase("Are you making a cake ?")) {
                    maSolutionNettoyee = "Are you making a cake?";
                }
                if(maSolutionNettoyee.equalsIgnoreCase("Can you do it ?")) {
                    maSolutionNettoyee = "Can you do it?";
                }
                // A correct answer plays the audio with the XML text already on screen.
                if(maSolutionNettoyee.equalsIgnoreCase(solution)) {
                mp.start();
                }
                else {
                    monAffichage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    monAffichage.append("\nthe correct solution was " + solution);
                    // Shows the answer as typed, not the cleaned form that was compared.
                    monAffichage.append("\nbut yours was " + maSolution.getText().toString());
                }
            }
        });

    }



    /**
     * Wires each exercise in the same order: the audio button, one tile per word, and the check
     * with its expected sentence. Each word must match the id suffix of a tile in the layout.
     */
    void playText()
    {
        playButton("exercise_a1");
        addMot("exo_a1","You");
        addMot("exo_a1","can");
        addMot("exo_a1","call");
        addMot("exo_a1","her");
        check("exo_a1", "You can call her");

        playButton("exercise_a2");
        addMot("exo_a2","Are");
        addMot("exo_a2","you");
        addMot("exo_a2","making");
        addMot("exo_a2","a");
        addMot("exo_a2","cake");
        addMot("exo_a2","QM"); //question mark
        check("exo_a2", "Are you making a cake?");

        playButton("exercise_a3");
        addMot("exo_a3","We");
        addMot("exo_a3","cannot");
        addMot("exo_a3","eat");
        addMot("exo_a3","it");
        addMot("exo_a3","yet");
        check("exo_a3", "We cannot eat it yet");

        playButton("exercise_a4");
        addMot("exo_a4","It");
        addMot("exo_a4","must");
        addMot("exo_a4","cool");
        addMot("exo_a4","down");
        check("exo_a4", "It must cool down");

        playButton("exercise_a5");
        addMot("exo_a5","He");
        addMot("exo_a5","goes");
        addMot("exo_a5","out");
        addMot("exo_a5","for");
        addMot("exo_a5","a");
        addMot("exo_a5","walk");
        check("exo_a5", "He goes out for a walk");

        playButton("exercise_a6");
        addMot("exo_a6","Werner");
        addMot("exo_a6","comes");
        addMot("exo_a6","out");
        addMot("exo_a6","of");
        addMot("exo_a6","his");
        addMot("exo_a6","room");
        check("exo_a6", "Werner comes out of his room");

        playButton("exercise_a7");
        addMot("exo_a7","He");
        addMot("exo_a7","ate");
        addMot("exo_a7","the");
        addMot("exo_a7","cake");
        check("exo_a7", "He ate the cake");

        playButton("exercise_a8");
        addMot("exo_a8","You");
        addMot("exo_a8","forgive");
        addMot("exo_a8","us");
        check("exo_a8", "You forgive us");

        playButton("exercise_a9");
        addMot("exo_a9","You");
        addMot("exo_a9","will");
        addMot("exo_a9","forgive");
        addMot("exo_a9","us");
        check("exo_a9", "You will forgive us");

        playButton("exercise_a10");
        addMot("exo_a10","Can");
        addMot("exo_a10","you");
        addMot("exo_a10","do");
        addMot("exo_a10","it");
        addMot("exo_a10","QM");
        check("exo_a10", "Can you do it?");
    }


    /**
     * Trims blanks, then one trailing dot: " You can call her." becomes "You can call her".
     */
    public static String nettoyage(String phrase)
    {
        phrase = trimBlanks(phrase);
        phrase = trimDot(phrase);
        return phrase;
    }

    /**
     * Removes at most two spaces from the end, then at most two from the start: "  ab  " gives
     * "ab", and "   ab" gives " ab". The string must keep at least one character at each step,
     * since charAt reads index 0 and length-1.
     */
    public static String trimBlanks(String phrase)
    {
        if (phrase.charAt(phrase.length()-1)==' ')
            phrase = phrase.substring(0,phrase.length()-1);
        if (phrase.charAt(phrase.length()-1)==' ')
            phrase = phrase.substring(0,phrase.length()-1);
        if (phrase.charAt(0)==' ')
            phrase = phrase.substring(1,phrase.length());
        if (phrase.charAt(0)==' ')
            phrase = phrase.substring(1,phrase.length());
        return phrase;
    }

    /**
     * Removes only one final dot; "end.." gives "end.". It needs a non-empty string.
     */
    public static String trimDot(String phrase)
    {
        if (phrase.charAt(phrase.length()-1)=='.')
            phrase = phrase.substring(0,phrase.length()-1);
        return phrase;
    }

    /**
     * Stops audio and closes this screen, returning to whichever activity lies beneath it.
     */
    public void goToText(View view){
        stopPlaying();
        finish();
    }

    /**
     * Each navigation handler stops audio, starts its target screen and finishes this one so it
     * does not stay on the back stack; the View parameter matches a layout onClick attribute.
     */
    public void goToGrammar(View view){
        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToReview(View view){
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToGame(View view){
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToWords(View view){
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToPhrases(View view){
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    public void goToSpelling(View view){
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }


}
