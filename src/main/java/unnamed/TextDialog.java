/*
 * Builds its whole layout in code: a text field, a 0 to 360 seek bar turned into a colour by
 * colorOf, a row of font radio buttons and an OK button. OK copies the text, raw progress, colour
 * and chosen typeface into static fields, so the last confirmed choice outlives the dialog and can
 * be read through the static getters. It then dismisses and calls the listener with the sticker
 * last stored by setTextSticker. Since setTextSticker also clears the field, it belongs before
 * each show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Asks for a text sticker's text, colour and font. On OK it keeps them where the static getters
 * read them and hands the sticker and the text to the listener.
 */
public class TextDialog extends Dialog {
    /**
     * These statics are shared by every TextDialog. Until the first OK they hold empty text,
     * black, the default font and progress 0.
     */
    private static String inputText = "";
    private static int textColor = Color.BLACK;
    private static Typeface typeface = Typeface.DEFAULT;
    private static float colorValue;

    private final EditText input;
    private final SeekBar colorBar;
    private final RadioGroup fontGroup;
    private final Typeface[] fonts;
    /**
     * Null unless setTextSticker was called; it is handed to the listener unchanged.
     */
    private View textSticker;
    private Listener listener;

    public TextDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The order here must match the radio buttons built below: button id i + 1 stands for
        // fonts[i].
        fonts = new Typeface[] {Typeface.DEFAULT, Typeface.createFromAsset(context.getAssets(), "fonts/AdventPro-ExtraLight.ttf"),
                Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(32, 32, 32, 32);

        input = new EditText(context);
        input.setHint("Type your text");
        layout.addView(input);

        // 0 is black, 1 to 360 the hues of the colour wheel; the typed text shows the colour.
        colorBar = new SeekBar(context);
        colorBar.setMax(360);
        colorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                input.setTextColor(colorOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(colorBar);

        fontGroup = new RadioGroup(context);
        fontGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < fonts.length; i++) {
            RadioButton font = new RadioButton(context);
            // The OK handler subtracts one from the checked id to index fonts. Checking id 1 below
            // means a button is checked from the start, so that lookup has a valid id.
            font.setId(i + 1);
            font.setText("Abc");
            font.setTypeface(fonts[i]);
            fontGroup.addView(font);
        }
        fontGroup.check(1);
        layout.addView(fontGroup);

        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputText = input.getText().toString();
                // The raw progress (e.g. 120) is kept beside the derived colour, so both the
                // slider value and the colour are available afterwards.
                colorValue = colorBar.getProgress();
                textColor = colorOf(colorBar.getProgress());
                typeface = fonts[fontGroup.getCheckedRadioButtonId() - 1];
                // The statics are written before dismiss and before the listener runs, so a
                // listener reading the getters sees the new choice.
                dismiss();
                if (listener != null) {
                    listener.onTextSet(textSticker, inputText);
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private static int colorOf(int value) {
        // Progress 0 gives black. Any other value is a fully saturated, full-brightness hue: 120
        // gives pure green, 240 pure blue, and 360 wraps round to red.
        return value == 0 ? Color.BLACK : Color.HSVToColor(new float[] {value, 1, 1});
    }

    /** The sticker the next OK hands to the listener; the text field starts empty for it. */
    public void setTextSticker(View textSticker) {
        this.textSticker = textSticker;
        input.setText("");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static String getInputText() {
        return inputText;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static Typeface getTypeface() {
        return typeface;
    }

    public static float getColorValue() {
        return colorValue;
    }

    public interface Listener {
        void onTextSet(View textSticker, String content);
    }
}
