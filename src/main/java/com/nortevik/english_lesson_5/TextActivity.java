/*
 * Runs one reading-lesson screen. A scrollable text area shows translations taken from an XML
 * resource, and tapping a word or sentence view plays its sound and shows its entry in the
 * language picked with the radio buttons. At startup it syncs the radio group with the static
 * language choice and wires the menu and previous/next lesson buttons. It also shows a blinking
 * warning entry that is replaced by an end entry after 12 seconds, and leaves the wiring of the
 * lesson views to an AsyncTask callback. Playback goes through one static MediaPlayer, which each
 * click handler and navigation method stops and releases first. The lesson and menu buttons launch
 * other installed apps by package name, or open a web page when the menu app is absent.
 */
package com.nortevik.english_lesson_5;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class TextActivity extends AppCompatActivity {

    /**
     * All fields but the views and the handler are static, so they are shared by every instance of
     * this activity; resId and resRaw are overwritten on each lookup.
     */
    static int resId, resRaw;
    /**
     * Rebuilt on each lesson or menu click; numeroLesson holds the text after "lesson", e.g. "4".
     */
    static String nomPackageALancer, nomPackageALancerNoAds, numeroLesson;
    /**
     * Shared by openMenu and openLesson; after onCreate it holds only the last button looked up,
     * but each button keeps the listener attached when it was looked up.
     */
    Button boutonGenerique;
    TextView monMessage;
    /**
     * Null whenever no sound is loaded; stopPlaying relies on that to skip stop and release.
     */
    static MediaPlayer mp;
    TextView monTextView;
    ImageButton monImageBouton;
    RadioButton monBoutonRadio;
    TextView linkInTrado;
    /**
     * Created in onCreate and emptied in onDestroy so the delayed runnable cannot outlive the
     * screen.
     */
    Handler handler;
    /**
     * Holds one of four literals and is read by verifLangue and lireXML; within this class only
     * onRadioButtonClicked writes it. Because it is static, the choice carries over to later
     * instances of this screen in the same process.
     */
    public static String langueChoisie = "francais";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Final so the delayed runnable below can stop its animation; it is the same view that
        // lireXML writes into.
        final TextView myContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myContent.setMovementMethod(new ScrollingMovementMethod());
        // Must follow setContentView because it looks up the radio views in that layout.
        verifLangue();
        // openMenu and both openLesson calls each store a button in boutonGenerique and attach its
        // listener right away, so the overwrite between calls loses no listener.
        openMenu();
        openLesson("lesson4");
        openLesson("lesson6");
        // A TextView holds one movement method, so this replaces the ScrollingMovementMethod set
        // above; LinkMovementMethod still scrolls and also makes the HTML links from lireXML
        // clickable.
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());
        try {
            // Shows the "warning_sounds" entry in the chosen language; if parsing throws, the
            // animation setup below is skipped as well, since it sits in the same try.
            lireXML("warning_sounds");
            // Fades the text from invisible to visible over 1.5 s after a 0.5 s delay, then
            // reverses, repeating until clearAnimation runs at the 12 s mark.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500); //You can manage the blinking time with this parameter
            anim.setStartOffset(500);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            myContent.startAnimation(anim);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The lesson text is wired once a background task ends, so onCreate returns before every
        // word has its listener.
        new AttenteTask().execute();

        handler = new Handler();
        // After 12000 ms the warning is replaced by the "end_warning_sounds" entry and the
        // blinking stops.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    lireXML("end_warning_sounds");
                    myContent.clearAnimation();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 12000);
    }

    /**
     * Only the radio that became checked updates langueChoisie. The new language applies from the
     * next lireXML call; text already shown is not redrawn.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.english:
                if (checked) {
                    langueChoisie = "english";
                }
                break;
            case R.id.francais:
                if (checked) {
                    langueChoisie = "francais";
                }
                break;
            case R.id.espanol:
                if (checked) {
                    langueChoisie = "espanol";
                }
                break;
            case R.id.chinois:
                if (checked) {
                    langueChoisie = "chinois";
                }
                break;
        }
    }

    /**
     * Compares by reference, which matches because each assignment in this class uses the same
     * interned literals; any other value falls back to checking the French button.
     */
    void verifLangue() {
        if (langueChoisie == "english") {
            monBoutonRadio = (RadioButton) findViewById(R.id.english);
            monBoutonRadio.setChecked(true);
        } else if (langueChoisie == "espanol") {
            monBoutonRadio = (RadioButton) findViewById(R.id.espanol);
            monBoutonRadio.setChecked(true);
        } else if (langueChoisie == "chinois") {
            monBoutonRadio = (RadioButton) findViewById(R.id.chinois);
            monBoutonRadio.setChecked(true);
        } else {
            monBoutonRadio = (RadioButton) findViewById(R.id.francais);
            monBoutonRadio.setChecked(true);
        }
    }

    /**
     * Parses R.xml.text from the start on each call. The navigation assumes each word element
     * holds its key text and is followed by english, francais, espanol and chinois elements in
     * that order. A key matched case-insensitively puts that language's text, read as HTML, into
     * the shared message view.
     */
    void lireXML(String mot) throws XmlPullParserException, IOException {
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.text);
        int eventType = 0;

        // Moves off START_DOCUMENT onto the first real event before the loop tests event types.
        monFichierXML.next();
        eventType = monFichierXML.getEventType();

        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {
                if (monFichierXML.getName().equalsIgnoreCase("word")) { // on met le nom dans les balises XML
                    // Steps onto the text inside the word element, so getText returns the lookup
                    // key.
                    monFichierXML.next();
                    if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                        monFichierXML.nextTag(); // balise word (pour passer a la balise suivante)
                        monFichierXML.nextTag(); // ouverture balise english (puis dessous pour rentrer dedans)
                        monFichierXML.next(); // rentre dans la balise (<element>) pour pouvoir recuperer le texte q'elle contient
                        // For English the cursor already sits on the text. Each later language
                        // repeats the three-step skip (end tag, next start tag, into text) once
                        // more: francais once, espanol twice, chinois three times.
                        if (langueChoisie == "francais") {
                            monFichierXML.nextTag(); // element
                            monFichierXML.nextTag(); // balise francais
                            monFichierXML.next(); // rentre dans la balise (<element>) puis on recupere le texte
                        }
                        if (langueChoisie == "espanol") {
                            monFichierXML.nextTag(); // element
                            monFichierXML.nextTag(); // balise francais
                            monFichierXML.next(); // element puis text

                            monFichierXML.nextTag(); // element
                            monFichierXML.nextTag(); // balise espanol
                            monFichierXML.next(); // element puis text
                        }
                        if (langueChoisie == "chinois") {
                            monFichierXML.nextTag(); // element
                            monFichierXML.nextTag(); // balise francais
                            monFichierXML.next(); // element puis text

                            monFichierXML.nextTag(); // element
                            monFichierXML.nextTag(); // balise espanol
                            monFichierXML.next(); // element puis text

                            monFichierXML.nextTag(); // element
                            monFichierXML.nextTag(); // balise chinois
                            monFichierXML.next(); // element puis text
                        }
                        // nous sommes donc dans le texte situé entre <element> et </element>
                        monMessage.setText(Html.fromHtml(monFichierXML.getText())); // pour avoir les balises reconnues par le link et les liens accessibles
                    }
                }
            }
            // Scanning goes on after a match, so if a key appears twice the last entry's text is
            // what stays shown.
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    @SuppressWarnings("ResourceType")
    void playMot (final String mot) {
        // One string names the view id, the raw sound and the XML key, so "cake1" needs an id
        // cake1, a raw resource cake1 and a word entry cake1.
        resId = getResources().getIdentifier(mot, "id", getPackageName());
        // The field is overwritten on every call; the listener captures mot, not this view, so
        // later calls do not affect earlier listeners.
        monTextView = (TextView) findViewById(resId);
        monTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees any earlier sound first so only one plays at a time; the raw resource is
                // looked up on each click, not at registration.
                stopPlaying();
                resRaw = getResources().getIdentifier(mot, "raw", getPackageName());
                mp = MediaPlayer.create(TextActivity.this, resRaw);
                try {
                    // The translation is shown before playback starts; a parse failure is only
                    // printed and the sound still plays.
                    lireXML(mot);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.start();
            }

        });
    }

    @SuppressWarnings("ResourceType")
    void playButton (final String bouton) {
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = (ImageButton) findViewById(resId);
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                mp = MediaPlayer.create(TextActivity.this, resRaw);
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

    /**
     * Stop, then release to free the player, then null so later calls skip it; the method can
     * therefore be called any number of times.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending end-of-warning runnable before the screen goes away.
        handler.removeCallbacksAndMessages(null);
        stopPlaying();
        super.onDestroy();
    }

    /**
     * Wires listeners in reading order: each playButton call starts a sentence and the playMot
     * calls after it cover that sentence's words. Repeated words carry numbered suffixes (the1 to
     * the10) because each suffix names a distinct view, sound and entry.
     */
    private void playText() {
        //====================== TEXT ===============================/
        playButton("numero5");
        playMot("titre");
        playMot("tout");
        playButton("phrase_1");
        playMot("today1");
        playMot("francois1");
        playMot("makes1");
        playMot("a1");
        playMot("cake1");
        playButton("phrase_2");
        playMot("at1");
        playMot("the1");
        playMot("store1");
        playMot("yesterday1");
        playMot("he1");
        playMot("bought1");
        playMot("flour1");
        playMot("eggs1");
        playMot("sugar1");
        playMot("butter1");
        playMot("yeast1");
        playMot("salt1");
        playMot("and1");
        playMot("raisins1");
        playButton("phrase_3");
        playMot("so1");
        playMot("he2");
        playMot("has1");
        playMot("everything1");
        playMot("he3");
        playMot("needs1");
        playButton("phrase_4");
        playMot("he4");
        playMot("sets1");
        playMot("the2");
        playMot("temperature1");
        playMot("of1");
        playMot("the3");
        playMot("oven1");
        playMot("to1");
        // Multi-word keys join their words with underscores and must match the resource names as
        // written.
        playMot("temperature_350_degrees1");
        playMot("farenheit1");
        playMot("and2");
        playMot("he41");
        playMot("begins1");
        playMot("to2");
        playMot("prepare1");
        playMot("the4");
        playMot("dough1");
        playButton("phrase_5");
        playMot("in1");
        playMot("a2");
        playMot("large1");
        playMot("bowl1");
        playMot("he5");
        playMot("pours1");
        playMot("two1");
        playMot("cups1");
        playMot("of2");
        playMot("flour2");
        playMot("then1");
        playMot("he6");
        playMot("breaks1");
        playMot("four1");
        playMot("eggs2");
        playMot("and3");
        playMot("starts1");
        playMot("to3");
        playMot("mix1");
        playMot("the5");
        playMot("dough2");
        playButton("phrase_6");
        playMot("after1");
        playMot("a3");
        playMot("few1");
        playMot("minutes1");
        playMot("of3");
        playMot("kneading1");
        playMot("he7");
        playMot("adds1");
        playMot("a4");
        playMot("quarter1");
        playMot("of4");
        playMot("pound1");
        playMot("of5");
        playMot("melted1");
        playMot("butter2");
        playMot("and4");
        playMot("another1");
        playMot("quarter2");
        playMot("of6");
        playMot("pound2");
        playMot("of7");
        playMot("sugar2");
        playButton("phrase_7");
        playMot("finally1");
        playMot("he8");
        playMot("puts1");
        playMot("in2");
        playMot("the6");
        playMot("raisins2");
        playMot("some1");
        playMot("salt2");
        playMot("and5");
        playMot("the7");
        playMot("yeast2");
        playButton("phrase_8");
        playMot("are1");
        playMot("you1");
        playMot("making1");
        playMot("a5");
        playMot("cake2");
        playMot("asks1");
        playMot("werner1");
        playButton("phrase_9");
        playMot("yes1");
        playMot("i1");
        playMot("am1");
        playMot("we1");
        playMot("cannot1");
        playMot("eat1");
        playMot("it1");
        playMot("yet1");
        playMot("it2");
        playMot("must1");
        playMot("bake1");
        playMot("for1");
        playMot("one1");
        playMot("hour1");
        playButton("phrase_10");
        playMot("when1");
        playMot("it3");
        playMot("is1");
        playMot("ready1");
        playMot("francois2");
        playMot("pulls1");
        playMot("it4");
        playMot("out1");
        playMot("of8");
        playMot("the8");
        playMot("oven2");
        playMot("and6");
        playMot("puts2");
        playMot("it5");
        playMot("in3");
        playMot("a6");
        playMot("dish1");
        playMot("on1");
        playMot("the9");
        playMot("kitchen1");
        playMot("counter1");
        playButton("phrase_11");
        playMot("it6");
        playMot("must2");
        playMot("cool1");
        playMot("down1");
        playMot("before1");
        playMot("they1");
        playMot("can1");
        playMot("eat2");
        playMot("it7");
        playButton("phrase_12");
        playMot("it8");
        playMot("must3");
        playMot("not1");
        playMot("be1");
        playMot("eaten1");
        playMot("right1");
        playMot("away1");
        playMot("because1");
        playMot("it9");
        playMot("is2");
        playMot("too1");
        playMot("hot1");
        playButton("phrase_13");
        playMot("meanwhile1");
        playMot("francois3");
        playMot("goes1");
        playMot("out2");
        playMot("for2");
        playMot("a7");
        playMot("walk1");
        playButton("phrase_14");
        playMot("when2");
        playMot("he9");
        playMot("comes1");
        playMot("back1");
        playMot("there1");
        playMot("is3");
        playMot("no1");
        playMot("more1");
        playMot("cake3");
        playMot("on2");
        playMot("the10");
        playMot("counter2");
        playMot("only1");
        playMot("a8");
        playMot("few2");
        playMot("crumbs1");
        playMot("are2");
        playMot("left1");
        playButton("phrase_15");
        playMot("werner2");
        playMot("comes2");
        playMot("out3");
        playMot("of9");
        playMot("his1");
        playMot("room1");
        playMot("looking1");
        playMot("very1");
        playMot("embarrassed1");
        playMot("he10");
        playMot("apologizes1");
        playButton("phrase_16");
        playMot("i_am1");
        playMot("sorry1");
        playMot("francois4");
        playMot("i2");
        playMot("tasted1");
        playMot("your1");
        playMot("cake4");
        playMot("and7");
        playMot("it10");
        playMot("was1");
        playMot("so2");
        playMot("good1");
        playMot("that1");
        playMot("i3");
        playMot("could1");
        playMot("not2");
        playMot("stop1");
        playMot("so3");
        playMot("i4");
        playMot("ate1");
        playMot("it11");
        playMot("all1");
        playButton("phrase_17");
        playMot("tomorrow1");
        playMot("it12");
        playMot("is4");
        playMot("going1");
        playMot("to4");
        playMot("be2");
        playMot("my1");
        playMot("turn1");
        playMot("to5");
        playMot("make1");
        playMot("one2");
        playMot("i5");
        playMot("hope1");
        playMot("you2");
        playMot("will1");
        playMot("forgive1");
        playMot("me1");
        playMot("then2");

        //====================== END TEXT ===============================/
    }

    // GOTO GRAMMAR
    public void goToGrammar(View view) {
        // Each navigation method stops the sound first so it does not keep playing behind the next
        // screen.
        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
    }

    // GOTO EXERCISES
    public void goToExercises(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
    }

    // GOTO REVIEW
    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
    }

    // GOTO GAME
    public void goToGame(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    // GOTO WORDS
    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
    }

    // GOTO PHRASES
    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
    }

    // GOTO SPELLING
    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
    }

    /**
     * Only runs playText, on the UI thread that owns the views; it returns nothing and reports no
     * progress.
     */
    private class AttenteTask extends AsyncTask<String,Integer,String>{

        /**
         * Returns null at once, so onPostExecute follows as soon as the executor runs this task.
         */
        @Override
        protected String doInBackground(String... params) {

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            playText();
        }
    }

    @SuppressWarnings("ResourceType")
    private void openLesson(final String lesson) {
        // Only "lesson4" and "lesson6" choose a button: the previous and next buttons
        // respectively.
        if (lesson.equalsIgnoreCase("lesson4")) {
            boutonGenerique = (Button) findViewById(R.id.previous);
        } else if (lesson.equalsIgnoreCase("lesson6")) {
            boutonGenerique = (Button) findViewById(R.id.next);
        }

        monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                stopPlaying();
                // substring(6) drops "lesson", e.g. "lesson6" gives "6", which is appended to the
                // package prefix with and without the "_no_ads" suffix.
                numeroLesson = lesson.substring(6);
                monMessage.setText("you clicked on "+lesson);
                nomPackageALancer = "com.nortevik.english_lesson_"+numeroLesson;
                nomPackageALancerNoAds = "com.nortevik.english_lesson_"+numeroLesson+"_no_ads";

                // When neither package is installed the message explains it; otherwise the no-ads
                // variant is launched whenever it is present.
                if (!doesPackageExist(nomPackageALancer) && !doesPackageExist(nomPackageALancerNoAds)) {
                    monMessage.setText("you clicked on "+lesson);
                    monMessage.append("\nthis lesson is not on your device");
                    monMessage.append("\ngo to menu to install it");
                } else {
                    if (doesPackageExist(nomPackageALancerNoAds)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancerNoAds);
                        startActivity(launchIntent);
                    } else {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                        startActivity(launchIntent);
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    @SuppressWarnings("ResourceType")
    private void openMenu() {
        Resources res = getResources();
        // The menu button id is resolved by name at runtime rather than through R.
        resId = res.getIdentifier("menu", "id", getPackageName());
        boutonGenerique = (Button) findViewById(resId);

        monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                stopPlaying();
                monMessage.setText("you clicked on menu");
                nomPackageALancer = "com.nortevik.english_menu";

                // Launches the menu app when it is installed; otherwise explains that it is
                // missing and opens the download page through loadApplis.
                if (doesPackageExist(nomPackageALancer)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                    startActivity(launchIntent);
                } else {
                    monMessage.setText("you clicked on menu");
                    monMessage.append("\nbut the app English menu is not installed on your device");
                    loadApplis();
                }

            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    /**
     * Walks the installed applications, fetched with no extra flags, comparing package names
     * exactly; a lesson click can call it up to three times.
     */
    public boolean doesPackageExist(String targetPackage){
        PackageManager pm = getPackageManager();

        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);


        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(targetPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops playback, then hands a fixed web address to whatever app handles ACTION_VIEW for it.
     */
    public void loadApplis () {
        stopPlaying(); // just in case
        Uri uri = Uri.parse("http://www.language-lessons.example/english/mobile/index.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
