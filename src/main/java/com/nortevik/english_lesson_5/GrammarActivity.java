/*
 * Shows a grammar lesson screen where tapping a word or phrase looks up its translation in the
 * grammar XML resource, and tapping an image button also plays the matching sound. onCreate sets
 * up the ad and the scrollable, link-aware translation view, then playText attaches every listener
 * by resource name. Both kinds of listener go through lireXML, which writes into that one
 * translation view. Image buttons also pass through stopPlaying, so only the single static
 * MediaPlayer plays at a time, and every navigation method stops playback before leaving.
 */
package com.nortevik.english_lesson_5;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GrammarActivity extends AppCompatActivity {

    /**
     * resId, resRaw, monTextView and monImageBouton are overwritten by each wiring call or click;
     * the listeners capture the name string, not these fields, so a later overwrite never changes
     * which resource an earlier listener uses.
     */
    static int resId;
    TextView linkInTrado;
    TextView monTextView;

    static int resRaw;
    ImageButton monImageBouton;

    /**
     * Static, so the player outlives this activity instance. stopPlaying() must run before leaving
     * or starting another sound so the previous player is stopped and released; onDestroy runs it
     * too.
     */
    static MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();
        mAdView.loadAd(adRequest);

        TextView myXmlContent= (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        //permet que les liens qui sont dans le texte a afficher soient actifs
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        // This replaces the ScrollingMovementMethod set just above on the same view;
        // LinkMovementMethod is a subclass of ScrollingMovementMethod, so the text still scrolls.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());
        // Wiring must come after setContentView, since each listener setup resolves its view by id
        // from the inflated layout.
        playText();

    }

    //XML
    void lireXML(String mot) throws XmlPullParserException, IOException {

        // The whole grammar resource is scanned for word elements whose text equals mot, ignoring
        // case; the loop does not stop at a match, so if several entries match the last one sets
        // the text, and if none matches the view keeps what it showed before.
        TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        //lis le fichier XML
        XmlResourceParser monFichierXML=getResources().getXml(R.xml.grammar) ;
        //passe le START_DOCUMENT
        monFichierXML.next();
        int eventType=monFichierXML.getEventType();
        //boucle tant que pas fin du document
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
                // Only START_TAG events are inspected; every other event just advances the parser
                // at the bottom of the loop.
                case XmlPullParser.START_TAG:

                {
                    //boucle dans le XML
                    if (monFichierXML.getName().equalsIgnoreCase("word"))
                    {
                        //va au texte
                        monFichierXML.next();
                        //verifie si c'est le mot attendu sinon il reprend la boucle
                        if (monFichierXML.getText().equalsIgnoreCase(mot)){
                            //va a la fin de la balise "word"
                            monFichierXML.nextTag();
                            //va a la balise suivante
                            monFichierXML.nextTag();
                            //va au texte de cette balise
                            monFichierXML.next();
                            //saute une balise de plus par langue qui precede la langue choisie
                            if (TextActivity.langueChoisie=="francais"){
                                // Each nextTag, nextTag, next triple moves from the current
                                // element's text past its end tag to the next start tag and onto
                                // its text, so it advances exactly one sibling element, assuming
                                // each holds plain text only.
                                monFichierXML.nextTag();
                                monFichierXML.nextTag();
                                monFichierXML.next();}
                            // With espanol two triples run, so the text shown comes from the third
                            // element after word; chinois runs three and reaches the fourth, and
                            // any other value leaves the cursor on the first.
                            if (TextActivity.langueChoisie=="espanol"){
                                monFichierXML.nextTag();
                                monFichierXML.nextTag();
                                monFichierXML.next();
                                monFichierXML.nextTag();
                                monFichierXML.nextTag();
                                monFichierXML.next();}
                            if (TextActivity.langueChoisie=="chinois"){
                                monFichierXML.nextTag();
                                monFichierXML.nextTag();
                                monFichierXML.next();
                                monFichierXML.nextTag();
                                monFichierXML.nextTag();
                                monFichierXML.next();
                                monFichierXML.nextTag();
                                monFichierXML.nextTag();
                                monFichierXML.next();}

                            // The element text is parsed as HTML, so markup and links inside it
                            // render styled and, through the movement method set in onCreate,
                            // clickable.
                            monMessage.setText(Html.fromHtml(monFichierXML.getText()));
                        }}
                }
                break;

            }
            // Scanning resumes from wherever the language skipping left the cursor.
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    //fin du XML

    void playMot(final String mot){
        // The name must match a view id in this layout and a word entry in the grammar XML.
        resId=getResources().getIdentifier(mot, "id",getPackageName());
        monTextView=(TextView)findViewById(resId);
        // Tapping such a text view only updates the translation; no sound is played.
        monTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The two parser exception types are printed and not rethrown, so they do not
                    // escape the click handler.
                    lireXML(mot);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    //lance le son associe au bouton
    void playButton(final String bouton){

        // One name serves as the button id, the raw sound resource name and the XML word, so all
        // three must exist under it.
        resId=getResources().getIdentifier(bouton, "id",getPackageName());
        monImageBouton=(ImageButton)findViewById(resId);
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first releases the player left by any earlier click, so a new tap never
                // leaves two sounds playing at once.
                stopPlaying();
                resRaw=getResources().getIdentifier(bouton,"raw",getPackageName());
                // A new player is created on every click and stays in the static field until the
                // next stopPlaying call.
                mp=MediaPlayer.create(GrammarActivity.this, resRaw);
                try {
                    lireXML(bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // start runs after the lookup returns, so the translation is already shown when
                // the sound begins.
                mp.start();

            }
        });

    }

    private void stopPlaying() {
        // The null check and the reset to null make repeated calls harmless, which lets onDestroy
        // run it after a navigation method already has.
        if (mp != null){
            mp.stop();
            mp.release();
            mp=null;
        }

    }

    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }

    void playText(){
        // Order here does not matter: playButton names get sound plus translation, playMot names
        // get translation only, and each call looks up its view immediately, so all these ids must
        // exist in activity_grammar.
        playButton("numero5");
        playMot("titre");
        playButton("phrase_1");
        playButton("phrase_2");
        playMot("bought");
        playButton("phrase_3");
        playButton("phrase_4");
        playButton("phrase_5");
        playButton("phrase_6");
        playButton("phrase_7");
        playButton("phrase_8");
        playButton("phrase_9");
        playButton("phrase_10");
        playButton("phrase_11");
        playButton("phrase_12");
        playButton("phrase_13");
        playButton("phrase_14");
        playButton("phrase_15");
        playButton("phrase_16");
        playMot("tasted");
        playMot("was");
        playMot("ate");
        playButton("phrase_17");
        playMot("going");

    }

    //retour au texte
    public void goToText(View view) {
        // Playback stops first, then finishing returns to the activity that launched this one.
        stopPlaying();
        finish();
    }



    // debut bouton push vers autre activity
    public void goToExercises(View view) {
        stopPlaying();
        // Calling finish after startActivity removes this screen from the back stack, so Back from
        // the next screen skips it; each navigation method below follows the same pattern.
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
    public void goToGame(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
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
        // stopPlaying comes before every navigation because the static player would otherwise keep
        // sounding on the next screen until onDestroy ran.
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }

    // fin debut bouton push vers autre activity
}
