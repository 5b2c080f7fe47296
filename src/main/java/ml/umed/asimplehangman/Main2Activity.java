/*
 * Runs one hangman round on a word drawn at random from a category word list stored in the app's
 * assets. onCreate loads ads and shows a category dialog that cannot be dismissed; picking a
 * category reads that list, chooses a line, and fills the shared state the guessing code needs.
 * decider holds the upper-cased answer with spaces written as "+", andertext holds the masked
 * board as space-separated tokens, and hangman counts wrong guesses. SelectAlpha, given a pressed
 * letter button, reveals matching positions or advances the gallows, then calls win or lose.
 * SelectAlpha relies on decider and andertext already being set by the category pick.
 */
package ml.umed.asimplehangman;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class Main2Activity extends AppCompatActivity {
    /**
     * Masked board with one token per character of the answer, separated by single spaces. Each
     * token is "_" while hidden, "+" for a space, or the letter once guessed. parseit turns it
     * into the displayed text.
     */
    String andertext;
    Integer TextSize;
    AdView mAdview;
    /**
     * Upper-cased answer with every space replaced by "+", so it has exactly as many characters as
     * andertext has tokens.
     */
    String decider;
    /**
     * Current gallows stage, starting at 1; each miss shows the drawable for this stage.
     */
    Integer hangman = new Integer(1);
    /**
     * Lines of the chosen word list. It holds at most 1000, so a longer list would run past the
     * array while reading.
     */
    String[] TextFile = new String[1000];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3ctivity);
        AlertDialog.Builder InfoBuilder = new AlertDialog.Builder(this);

        // Initializes Mobile Ads before requesting a banner for the layout's adView.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdview = findViewById(R.id.adView);
        AdRequest adrequest = new AdRequest.Builder().build();
        mAdview.loadAd(adrequest);

        View InfoView = getLayoutInflater().inflate(R.layout.dialoglistforward, null);
        final EditText InfoWord = InfoView.findViewById(R.id.editText);
        final Button backd = InfoView.findViewById(R.id.CANCEL);


        InfoBuilder.setView(InfoView);
        final AlertDialog dialog = InfoBuilder.create();
        // Together with the next line, this leaves only a category pick or the cancel button as
        // ways out, so no round starts without a word.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // Display names whose order must match the file names in listed, because the clicked
        // position indexes both arrays.
        String[] list = {"Countries", "Fruits", "Human biology", "Weather"};


        ListAdapter theAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        final ListView theListView = InfoView.findViewById(R.id.ListVe);
        theListView.setAdapter(theAdapter);

        theListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String[] listed = {"countries.txt", "fruits.txt", "humanbody.txt", "weather.txt"};
                String ShowPicked = "You selected " + adapterView.getItemAtPosition(position);
                Toast.makeText(Main2Activity.this, ShowPicked, Toast.LENGTH_SHORT).show();


                BufferedReader reader = null;

                int TSize = 0;
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(getAssets().open(listed[position].toString())));

                    // read the word list line by line
                    String mLine;

                    // Each line is one candidate word or phrase; TSize ends as the number of lines
                    // stored.
                    while ((mLine = reader.readLine()) != null) {
                        TextFile[TSize] = mLine;
                        TSize = TSize + 1;
                    }
                } catch (IOException e) {
                    // On a read failure only the lines read so far are kept, possibly none.
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // pick a random line, never the first one
                Random rand = new Random();
                int randomNum = rand.nextInt(TSize - 1) + 1;

                String WordChosen = TextFile[randomNum];
                final TextView anText = findViewById(R.id.textView2);


                // decider and the board built below come from the same upper-cased word, so their
                // positions line up one to one.
                decider = parseback(WordChosen.toUpperCase());

                String word = WordChosen.toUpperCase();
                Integer num = word.length();
                // Character 0 always gets "_", then each later character adds " _" or " +" for a
                // space. For example, "ICE TEA" becomes "_ _ _ + _ _ _", seven tokens for seven
                // characters.
                String hidden = "_";
                for (int x = 1; x < num; x++) {
                    if (String.valueOf(word.charAt(x)).equals(String.valueOf(" "))) {
                        hidden = hidden + " +";
                    } else {
                        hidden = hidden + " _";
                    }
                }
                dialog.dismiss();
                andertext = hidden;
                // The "+" shows as a blank, so the gap between words appears wider than the gap
                // between letters.
                anText.setText(parseit(andertext));
            }
        });


        backd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and leaves the activity without playing.
                dialog.dismiss();
                finish();

            }}
        );



        dialog.show();
        BackButton();
    }
    /**
     * Lets the layout's button1 close the activity at any point in the round.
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
    // turns the "+" space markers back into spaces for display
    private String parseit(String hid){
        Integer num = hid.length();
        String hidden = "";
        for(int i = 0; i < num; i++){
            // Every other character, whether "_", a letter or a separator space, is copied
            // unchanged. For example, "C _ +" becomes "C _ " followed by one more space.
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
        // Output length equals input length, which keeps decider index-aligned with the board
        // tokens.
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

    private void AlphaButton(){
        Button buttonA = findViewById(R.id.A);
        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void SelectAlpha(View view) throws InterruptedException {
        Button SetButtons = findViewById(view.getId());
        // The letter cannot be picked again but keeps its place in the layout.
        SetButtons.setVisibility(View.INVISIBLE);
        ImageView gallow = findViewById(R.id.imageView2);
        TextView anText = findViewById(R.id.textView2);
        // One element per character of decider, so OriginalWord[i] is character i.
        String[] OriginalWord = decider.split("");
        // Each character of the word added exactly one token, so splitting on single spaces gives
        // one token per character of decider. The "+" markers keep word gaps from producing empty
        // elements.
        String[] WordThere = andertext.split(" ");
        Boolean Correct = false;
        // Every position holding the guessed letter is revealed, so both P's in "APPLE" open with
        // one press.
        for(int i = 0;i < decider.length();i++){
            if(String.valueOf(decider.charAt(i)).equals(SetButtons.getText().toString())){
                WordThere[i] = OriginalWord[i];
                Correct = true;
            }
            if(String.valueOf(decider.charAt(i)).equals(String.valueOf(" ")))
            {
                WordThere[i] = OriginalWord[i];
            }
        }
        // A miss moves the gallows one step: stages 1 to 5 show start1 to start5 and advance the
        // counter, and stage 6 shows start6 and ends the round.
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
                // Shows the answer with its spaces restored before the loss dialog appears.
                Toast.makeText(this, parseit(decider), Toast.LENGTH_LONG).show();

                lose();
                // Closes the activity 3.2 s later even if the loss dialog's button is never
                // pressed; onTick does nothing.
                new CountDownTimer(3200, 1000) {


                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        finish();
                    }
                }.start();

            }

        }
        // word rejoins the tokens with spaces to rebuild the board, while wordCheck joins them
        // without separators so it can be compared to decider directly.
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

        // The two match only when no "_" is left, because "+" tokens already equal decider's "+".
        // For example, decider "CAT" with tokens C, A, T gives "CAT".
        if(wordCheck.equals(decider)){
            win();
            // Closes the activity 3.2 s after a win, the same delay as after a loss.
            new CountDownTimer(3200, 1000) {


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
