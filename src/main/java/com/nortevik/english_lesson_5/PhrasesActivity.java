/*
 * Runs a written-exercise screen: seven check buttons each compare a typed answer with the
 * accepted answers for that exercise and write coloured feedback into one shared scrollable
 * message view. onCreate attaches all check listeners and four clear listeners once. Each check
 * listener rejects empty input, normalises the text with nettoyage, then compares it without
 * regard to case. The remaining methods open sibling screens and finish this one.
 */
package com.nortevik.english_lesson_5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PhrasesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrases);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();
        mAdView.loadAd(adRequest);

        // All exercises share this one message view, so any check or clear overwrites feedback
        // left by another exercise.
        TextView myXmlContent= (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // Each setup method looks up its views immediately, so these calls must follow
        // setContentView; exercises 5 to 7 get a check button but no clear button.
        bouton1();
        bouton2();
        bouton3();
        bouton4();
        bouton5();
        bouton6();
        bouton7();
        clear1();
        clear2();
        clear3();
        clear4();

    }

    //exercice 1
    public void bouton1(){
        // Views are found once here and captured as finals, so the listener reuses them on every
        // click.
        Button boutonGenerique = (Button) findViewById(R.id.check1);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution1);


        View.OnClickListener monEcouteur=new View.OnClickListener() {

            public void onClick(View v) {

                String maSolutionNettoyee=maSolution.getText().toString();
                // The empty test runs on the raw text before cleaning, so input made only of
                // spaces passes it: "  " loses both trailing blanks, becomes "" and is marked
                // wrong instead of asking for an answer.
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                // Both forms are accepted because trimDot strips only a final period, not a comma;
                // case is ignored, so "Minutes Of Kneading" is right too.
                if(maSolutionNettoyee.equalsIgnoreCase("minutes of kneading")||
                        maSolutionNettoyee.equalsIgnoreCase("minutes of kneading,"))
                        {
                    // Html.fromHtml renders the font tag, so the verdict word appears coloured.
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                }else{monMessage.setText
                        (Html.fromHtml("<font color=\"red\">wrong</font>"));}}
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    public void clear1(){

        // Clearing empties both the answer field and the shared feedback, which also erases
        // feedback from another exercise.
        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image1);
        final EditText maSolution=(EditText)findViewById(R.id.solution1);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);

    }

    //exercice 2
    public void bouton2(){
        Button boutonGenerique = (Button) findViewById(R.id.check2);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution2);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee=maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                    maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                    // Cleaning does not remove a question mark, so it must be typed, with or
                    // without a space before it; "Are you making a cake" alone is wrong.
                    if (maSolutionNettoyee.equalsIgnoreCase("Are you making a cake?")||
                            maSolutionNettoyee.equalsIgnoreCase("Are you making a cake ?"))
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    else if (maSolutionNettoyee.equalsIgnoreCase("Are you doing a cake?")||
                            maSolutionNettoyee.equalsIgnoreCase("Are you doing a cake ?"))
                        monMessage.setText
                                (Html.fromHtml("<font color=\"red\">wrong</font>: here we" +
                                        " must use 'making' and not 'doing', because François's activity produces something tangible or concrete."));
                    else{
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));}}

            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    public void clear2(){

        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image2);
        final EditText maSolution=(EditText)findViewById(R.id.solution2);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        // Same clearing pattern as clear1, tied to exercise 2 through image2 and solution2.
        imageGenerique.setOnClickListener(monEcouteur);

    }

    //exercice 3
    public void bouton3(){
        Button boutonGenerique = (Button) findViewById(R.id.check3);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution3);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee=maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                    maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                    // The match is exact after cleaning: "cool down." becomes "cool down" and is
                    // right, but "cool down ." keeps an inner space after trimDot and is wrong.
                    if (maSolutionNettoyee.equalsIgnoreCase("cool down"))
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    else if (maSolutionNettoyee.equalsIgnoreCase("cool off"))
                        monMessage.setText
                                (Html.fromHtml("<font color=\"purple\">more or less</font>: please follow the text."));
                    else{monMessage.setText
                            (Html.fromHtml("<font color=\"red\">wrong</font>"));}}
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    public void clear3(){

        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image3);
        final EditText maSolution=(EditText)findViewById(R.id.solution3);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);

    }

    //exercice 4
    public void bouton4(){
        Button boutonGenerique = (Button) findViewById(R.id.check4);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution4);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee=maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                    maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                    // Only one answer is accepted here, with no partial-credit branch.
                    if(maSolutionNettoyee.equalsIgnoreCase("looking very embarrassed"))
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    else{monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));}}
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    public void clear4(){

        // Same clearing pattern as the other clear methods, tied to exercise 4 through image4 and
        // solution4.
        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image4);
        final EditText maSolution=(EditText)findViewById(R.id.solution4);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);

    }

    //exercice 5
    public void bouton5(){
        Button boutonGenerique = (Button) findViewById(R.id.check5);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution5);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee=maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                    maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                    // Contracted and colloquial forms are listed one by one, since the comparison
                    // is exact apart from case and cleaning.
                    if (maSolutionNettoyee.equalsIgnoreCase("it is going to be my turn")||
                            maSolutionNettoyee.equalsIgnoreCase("it's going to be my turn")||
                            maSolutionNettoyee.equalsIgnoreCase("it's gonna be my turn"))
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    else if (maSolutionNettoyee.equalsIgnoreCase("it will be my turn"))
                        monMessage.setText
                                (Html.fromHtml("<font color=\"blue\">right</font>: but it's better, in the early lessons, that you follow the text and use 'is going to' instead of 'will', although both do indeed construct the future."));
                    else{monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));}}
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    //exercice 6
    public void bouton6(){
        Button boutonGenerique = (Button) findViewById(R.id.check6);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution6);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee=maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                    maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                    // Matching covers the whole string, so extra words such as "buy theirs too"
                    // are wrong.
                    if(maSolutionNettoyee.equalsIgnoreCase("buy theirs"))
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    else{monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));}}
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    //exercice 7
    public void bouton7(){
        Button boutonGenerique = (Button) findViewById(R.id.check7);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.solution7);


        View.OnClickListener monEcouteur=new View.OnClickListener() {
            public void onClick(View v) {
                String maSolutionNettoyee=maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {monMessage.setText("you must enter an answer");}
                else{
                    maSolutionNettoyee=nettoyage(maSolutionNettoyee);
                    // Three graded outcomes: the text's wording is right, "go shopping" is partly
                    // right, and leaving out "some" gets an explanation; anything else is plain
                    // wrong.
                    if (maSolutionNettoyee.equalsIgnoreCase("he must do some shopping"))
                    {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    }
                    else if (maSolutionNettoyee.equalsIgnoreCase("he must go shopping")){
                        monMessage.setText
                                (Html.fromHtml("<font color=\"purple\">more or less</font>: it's better that you follow the text"));
                    }
                    else if (maSolutionNettoyee.equalsIgnoreCase("he must do shopping")){
                        monMessage.setText
                                (Html.fromHtml("<font color=\"red\">wrong</font>: here"+
                                        " 'some' is necessary in"+
                                        " front of 'shopping'."));
                    }
                    else{monMessage.setText
                            (Html.fromHtml("<font color=\"red\">wrong</font>"));}}

            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    //retire le . final et les blancs en trop
    public static String nettoyage(String phrase)
    {
        // Blanks come off before the dot, so "buy theirs. " becomes "buy theirs", while "buy
        // theirs ." ends as "buy theirs " because the space in front of the dot is exposed only
        // after blank trimming has already run.
        phrase = trimBlanks(phrase);
        phrase = trimDot(phrase);

        return phrase;
    }

    //retire jusqu'a deux blancs avant et apres
    public static String trimBlanks(String phrase) {
        // Trailing spaces go first; each length check keeps charAt from running on a string an
        // earlier step emptied, as with " ", which becomes "" after the first removal.
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ')
            phrase = phrase.substring(0, phrase.length() - 1);
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ')
            phrase = phrase.substring(0, phrase.length() - 1);

        // Only the space character counts, so a leading tab or a third leading space stays: "
        // hi" becomes " hi" and then fails to match.
        if (phrase.length() > 0 && phrase.charAt(0) == ' ')
            phrase = phrase.substring(1, phrase.length());
        if (phrase.length() > 0 && phrase.charAt(0) == ' ')
            phrase = phrase.substring(1, phrase.length());

        return phrase;
    }

    //retire le . a la fin

    public static String trimDot(String phrase){
        // Only one period is removed: "cool down.." becomes "cool down." and no longer matches;
        // other final punctuation such as ? or ! is kept.
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == '.')
            phrase = phrase.substring(0, phrase.length() - 1);

        return phrase;
    }


    //retour au texte
    public void goToText(View view) {
        // Finishing returns to the activity that started this one.
        finish();
    }

    //reprendre la suite
    public void goToGrammar(View view) {
        // GrammarActivity opens as a new screen and this one finishes, so Back from the grammar
        // screen does not return here; the navigation methods below follow the same pattern.
        Intent intent =new Intent(this, GrammarActivity.class );
        startActivity(intent);
        finish();
    }

    // debut bouton push vers autre activity
    public void goToExercises(View view) {
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToReview(View view) {
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToGame(View view) {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToWords(View view) {
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same start-then-finish pattern as the other navigation methods; there is nothing to stop
     * first, since this class creates no player.
     */
    public void goToSpelling(View view) {
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }

    // fin debut bouton push vers autre activity

}
