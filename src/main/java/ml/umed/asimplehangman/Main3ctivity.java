/*
 * Runs one hangman round on a word that a player types into a dialog shown at start-up. onCreate
 * loads ads, checks the entry, and derives the shared state the guessing code uses. decider holds
 * the upper-cased answer with spaces written as "+", andertext holds the masked board as
 * space-separated tokens, and hangman counts misses. SelectAlpha, given a pressed letter button,
 * reveals matching positions or advances the gallows, then calls win or lose.
 * countUniqueCharacters is a standalone static helper that does not touch this state.
 */
package ml.umed.asimplehangman;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Main3ctivity extends AppCompatActivity {
    /**
     * Gallows stage, starting at 1; each miss shows the drawable for the current stage.
     */
    Integer hangman = new Integer(1);
    /**
     * Upper-cased answer with spaces replaced by "+", index-aligned with the tokens of andertext.
     */
    String decider;
    /**
     * Board tokens separated by single spaces: "_" hidden, "+" for a space, or a revealed letter.
     */
    String andertext;
    AdView mAdview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3ctivity);


        // Initializes Mobile Ads before requesting a banner for the layout's adView.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdview = findViewById(R.id.adView);
        AdRequest adrequest = new AdRequest.Builder().build();
        mAdview.loadAd(adrequest);

        AlertDialog.Builder InfoBuilder = new AlertDialog.Builder(this);
        View InfoView = getLayoutInflater().inflate(R.layout.dialogforword, null);
        final EditText InfoWord = InfoView.findViewById(R.id.editText);
        final Button InfoDone = InfoView.findViewById(R.id.buttonGo);
        final Button backd = InfoView.findViewById(R.id.button2);


        InfoBuilder.setView(InfoView);
        final AlertDialog dialog = InfoBuilder.create();
        final TextView anText = findViewById(R.id.textView2);
        // The dialog cannot be dismissed by touch or back, so only the Go or cancel buttons close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);



        dialog.show();
        InfoDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for empty text; an empty entry shows a message and
                // closes the activity.
                if (InfoWord.getText().toString().matches("")) {
                    Toast.makeText(Main3ctivity.this, "You didn't enter a word!", Toast.LENGTH_SHORT).show();

                    finish();
                } else {
                    // decider and the board below are built from the same upper-cased entry, so
                    // positions correspond one to one.
                    decider = parseback(String.valueOf(InfoWord.getText()).toUpperCase());
                    String word = InfoWord.getText().toString().toUpperCase();
                    Integer num = word.length();
                    String hidden = "_";
                    // A leading space is rejected with a message and the activity is closed.
                    if(String.valueOf(word.charAt(0)).equals(String.valueOf(" "))){
                        Toast.makeText(Main3ctivity.this, "Don't start your word with a space -.-", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // Each later character adds " _" or " +" for a space. For example, "HI THERE"
                    // becomes "_ _ + _ _ _ _ _".
                    for (int i = 1; i < num; i++) {
                        if (String.valueOf(word.charAt(i)).equals(String.valueOf(" "))) {
                            hidden = hidden + " +";
                        } else {
                            hidden = hidden + " _";
                        }
                    }
                    andertext = hidden;
                    anText.setText(parseit(andertext));
                    // A board of "_" alone means a one-character entry, which is rejected the same
                    // way as an empty one.
                    if (anText.getText().toString().equals("_")) {
                        Toast.makeText(Main3ctivity.this, "You didn't enter a word", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // The dialog is closed here, after a usable word has been accepted.
                    dialog.dismiss();

                }

            }
        });
        backd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }}
        );


        BackButton();
    }
    /**
     * Builds unique from the first occurrence of each character and returns its length. For
     * example, "APPLE" gives "APLE", so 4. Comparison is case-sensitive, and an empty string gives
     * 0.
     */
    public static int countUniqueCharacters(String s) {
        String unique = "";

        for (int i = 0; i < s.length(); i++) {

            if (!unique.contains(String.valueOf(s.charAt(i))))

                unique += s.charAt(i);
        }

        return unique.length();

    }


    // turns the "+" space markers back into spaces for display
    private String parseit(String hid){
        Integer num = hid.length();
        String hidden = "";
        for(int i = 0; i < num; i++){
            // Other characters pass through unchanged, so letters, "_" and separator spaces keep
            // their places.
            if (String.valueOf(hid.charAt(i)).equals(String.valueOf("+"))){
                hidden = hidden + " ";
            }
            else{
                hidden = hidden + hid.charAt(i);
            }
        }
        return hidden;
    }
    // marks spaces with "+" so the word can be split on spaces
    private String parseback(String hid){
        // The output has the input's length, which keeps decider aligned with the board tokens.
        Integer num = hid.length();
        String hidden = "";
        for(int i = 0; i < num; i++){
            if (String.valueOf(hid.charAt(i)).equals(String.valueOf(" "))){
                hidden = hidden + "+";
            }
            else{
                hidden = hidden + hid.charAt(i);
            }
        }
        return hidden;
    }
    /**
     * Lets the layout's button1 close the activity at any point.
     */
    private void BackButton(){
        Button bbutton = findViewById(R.id.button1);
        bbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void SelectAlpha(View view) {
        Button SetButtons = findViewById(view.getId());
        // The letter cannot be picked again but keeps its place in the layout.
        SetButtons.setVisibility(View.INVISIBLE);
        ImageView gallow = findViewById(R.id.imageView2);
        TextView anText = findViewById(R.id.textView2);
        // One element per character of decider, so OriginalWord[i] is character i.
        String[] OriginalWord = decider.split("");
        // One token per character of decider, because each character produced one token and "+"
        // keeps word gaps non-empty.
        String[] WordThere = andertext.split(" ");
        Boolean Correct = false;
        // All positions holding the letter are revealed at once. Space positions need no handling,
        // since their "+" tokens already match decider.
        for(int i = 0;i < decider.length();i++){
            if(String.valueOf(decider.charAt(i)).equals(SetButtons.getText().toString())){
                WordThere[i] = OriginalWord[i];
                Correct = true;
            }
        }
        // Stages 1 to 5 show start1 to start5 and advance the counter; stage 6 shows start6,
        // reveals the word and ends the round.
        if(Correct == false) {
            if (hangman == Integer.parseInt("1")) {
                gallow.setImageResource(R.drawable.start1);
                hangman = hangman + 1;
            }
            else if (hangman == Integer.parseInt("2")) {
                gallow.setImageResource(R.drawable.start2);
                hangman = hangman + 1;



            }
            else if (hangman == Integer.parseInt("3")) {
                gallow.setImageResource(R.drawable.start3);
                hangman = hangman + 1;

            }
            else if (hangman == Integer.parseInt("4")) {
                gallow.setImageResource(R.drawable.start4);
                hangman = hangman + 1;

            }
            else if (hangman == Integer.parseInt("5")) {
                gallow.setImageResource(R.drawable.start5);
                hangman = hangman + 1;

            }
            else if (hangman == Integer.parseInt("6")) {
                gallow.setImageResource(R.drawable.start6);
                Toast.makeText(this, "The word was "+parseit(decider), Toast.LENGTH_LONG).show();

                lose();
                // Closes the activity 3.2 s later whether or not the loss dialog's button is
                // pressed.
                new CountDownTimer(3200, 1000) {


                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        finish();
                    }
                }.start();

            }

        }
        // word rebuilds the spaced board, and wordCheck concatenates the tokens for comparison
        // with decider.
        String word = new String("");
        String wordCheck = new String("");
        for(int i = 0; i < decider.length(); i++){
            if(i == 0){
                word = WordThere[i];
                wordCheck = WordThere[i];
            }
            else{
                word = word + " " + WordThere[i];
                wordCheck = wordCheck + WordThere[i];
            }

        }
        andertext = word;
        anText.setText(parseit(word));

        // The two are equal only once every "_" has been replaced. For example, decider "HI+YA"
        // with tokens H, I, +, Y, A gives "HI+YA".
        if(wordCheck.equals(decider)){
            win();
            // After a win the activity closes 2.2 s later.
            new CountDownTimer(2200, 1000) {


                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    finish();
                }
            }.start();
        }
    }
    /**
     * Shows a dialog that cannot be cancelled, whose button closes the activity.
     */
    public void win(){



        AlertDialog.Builder WinBuilder = new AlertDialog.Builder(this);
        View WinView = getLayoutInflater().inflate(R.layout.dialogwind, null);
        final Button InfoDone = WinView.findViewById(R.id.buttonGo);


        WinBuilder.setView(WinView);
        final AlertDialog WinDialog = WinBuilder.create();
        TextView view1 = findViewById(R.id.textView2);
        WinDialog.setCanceledOnTouchOutside(false);
        WinDialog.setCancelable(false);
        WinDialog.show();
        InfoDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



    }

    /**
     * Works like win but inflates the loss layout.
     */
    private void lose(){



        AlertDialog.Builder WinBuilder = new AlertDialog.Builder(this);
        View WinView = getLayoutInflater().inflate(R.layout.dialoglosd, null);
        final Button InfoDone = WinView.findViewById(R.id.buttonGo);


        WinBuilder.setView(WinView);
        final AlertDialog WinDialog = WinBuilder.create();
        WinDialog.setCanceledOnTouchOutside(false);
        WinDialog.setCancelable(false);
        WinDialog.show();
        InfoDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



    }
}
