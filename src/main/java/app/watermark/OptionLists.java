/*
 * Builds the fixed choices for the watermark editor: fonts, logos, placements and sizes. Each
 * method returns a fresh ArrayList on every call, so callers can change their copy without
 * affecting anyone else. WatermarkRenderer calls these methods repeatedly just to pick one entry
 * by an index read from preferences. Because of that, a list position is the stored identity of a
 * choice: inserting, removing or reordering entries changes what existing saved settings select,
 * and a saved index past the end makes get throw IndexOutOfBoundsException.
 */
package app.watermark;

import com.sollalor.ShotOn1.R;

import java.util.ArrayList;

import app.models.FontOption;
import app.models.LogoOption;
import app.models.PositionOption;
import app.models.SizeOption;

public final class OptionLists {
    /**
     * Each entry pairs a display name with an asset path, which WatermarkRenderer passes to
     * Typeface.createFromAsset; that call throws if the file is missing from assets. The list
     * holds 37 entries, indexes 0 to 36, and index 0 is the default when no font is saved.
     */
    public static ArrayList<FontOption> fontOptions() {
        ArrayList<FontOption> arrayList = new ArrayList<>();
        arrayList.add(new FontOption("Comfortaa", "fonts/Comfortaa.ttf"));
        arrayList.add(new FontOption("Acme", "fonts/Acme.ttf"));
        arrayList.add(new FontOption("Aladin", "fonts/Aladin.ttf"));
        arrayList.add(new FontOption("Aldrich", "fonts/Aldrich.ttf"));
        arrayList.add(new FontOption("Amaranth", "fonts/Amaranth.ttf"));
        arrayList.add(new FontOption("Anton", "fonts/Anton.ttf"));
        arrayList.add(new FontOption("Audiowide", "fonts/Audiowide.ttf"));
        arrayList.add(new FontOption("Bariol", "fonts/Bariol.ttf"));
        arrayList.add(new FontOption("BerkshireSwash", "fonts/BerkshireSwash.ttf"));
        arrayList.add(new FontOption("Boogaloo", "fonts/Boogaloo.ttf"));
        arrayList.add(new FontOption("BreeSerif", "fonts/BreeSerif.ttf"));
        arrayList.add(new FontOption("BubblegumSans", "fonts/BubblegumSans.ttf"));
        arrayList.add(new FontOption("ConcertOne", "fonts/ConcertOne.ttf"));
        arrayList.add(new FontOption("ContrailOne", "fonts/ContrailOne.ttf"));
        arrayList.add(new FontOption("CreteRound", "fonts/CreteRound.ttf"));
        arrayList.add(new FontOption("FjallaOne", "fonts/FjallaOne.ttf"));
        arrayList.add(new FontOption("FrancoisOne", "fonts/FrancoisOne.ttf"));
        arrayList.add(new FontOption("FredokaOne", "fonts/FredokaOne.ttf"));
        arrayList.add(new FontOption("FugazOne", "fonts/FugazOne.ttf"));
        arrayList.add(new FontOption("Homenaje", "fonts/Homenaje.ttf"));
        arrayList.add(new FontOption("JockeyOne", "fonts/JockeyOne.ttf"));
        arrayList.add(new FontOption("JosefinSans", "fonts/JosefinSans.ttf"));
        arrayList.add(new FontOption("KronaOne", "fonts/KronaOne.ttf"));
        arrayList.add(new FontOption("LilitaOne", "fonts/LilitaOne.ttf"));
        arrayList.add(new FontOption("LuckiestGuy", "fonts/LuckiestGuy.ttf"));
        arrayList.add(new FontOption("OleoScript", "fonts/OleoScript.ttf"));
        arrayList.add(new FontOption("OleoScriptSwashCaps", "fonts/OleoScriptSwashCaps.ttf"));
        arrayList.add(new FontOption("Orbitron-Bold", "fonts/Orbitron-Bold.ttf"));
        arrayList.add(new FontOption("Orbitron", "fonts/Orbitron.ttf"));
        arrayList.add(new FontOption("PatuaOne", "fonts/PatuaOne.ttf"));
        arrayList.add(new FontOption("Righteous", "fonts/Righteous.ttf"));
        arrayList.add(new FontOption("RussoOne", "fonts/RussoOne.ttf"));
        arrayList.add(new FontOption("SquadaOne", "fonts/SquadaOne.ttf"));
        arrayList.add(new FontOption("Staatliches", "fonts/Staatliches.ttf"));
        arrayList.add(new FontOption("Viga", "fonts/Viga.ttf"));
        arrayList.add(new FontOption("Voltaire", "fonts/Voltaire.ttf"));
        arrayList.add(new FontOption("Wallpoet", "fonts/Wallpoet.ttf"));
        return arrayList;
    }

    /**
     * Each entry wraps a drawable resource ID; there are 29 entries, indexes 0 to 28.
     * WatermarkRenderer treats index 0 specially. It is the default, it gives way to
     * ShotOnApp.logoBitmap when that bitmap is set, and it is drawn without the user's color
     * filter, while every other index is tinted with that color.
     */
    public static ArrayList<LogoOption> logoOptions() {
        ArrayList<LogoOption> arrayList = new ArrayList<>();
        arrayList.add(new LogoOption(R.drawable.logo_logo));
        arrayList.add(new LogoOption(R.drawable.apple_logo));
        arrayList.add(new LogoOption(R.drawable.asus_logo));
        arrayList.add(new LogoOption(R.drawable.blackberry));
        arrayList.add(new LogoOption(R.drawable.ic_fujitsu));
        arrayList.add(new LogoOption(R.drawable.google_logo));
        arrayList.add(new LogoOption(R.drawable.htc_logo));
        arrayList.add(new LogoOption(R.drawable.huawei_logo));
        arrayList.add(new LogoOption(R.drawable.infinix_logo));
        arrayList.add(new LogoOption(R.drawable.lenovo_logo));
        arrayList.add(new LogoOption(R.drawable.lg_logo));
        arrayList.add(new LogoOption(R.drawable.mi_logo));
        arrayList.add(new LogoOption(R.drawable.micromax_logo));
        arrayList.add(new LogoOption(R.drawable.microsoft_logo));
        arrayList.add(new LogoOption(R.drawable.motorola_logo));
        arrayList.add(new LogoOption(R.drawable.nokia_logo));
        arrayList.add(new LogoOption(R.drawable.ic_realmi_logo));
        arrayList.add(new LogoOption(R.drawable.oppo_logo));
        arrayList.add(new LogoOption(R.drawable.oneplus_logo));
        arrayList.add(new LogoOption(R.drawable.oneplus_logo_new));
        arrayList.add(new LogoOption(R.drawable.razer_logo));
        arrayList.add(new LogoOption(R.drawable.samsung_s_logo));
        arrayList.add(new LogoOption(R.drawable.samsung));
        arrayList.add(new LogoOption(R.drawable.ic_honor_logo));
        arrayList.add(new LogoOption(R.drawable.ic_sony));
        arrayList.add(new LogoOption(R.drawable.vivo_logo));
        arrayList.add(new LogoOption(R.drawable.yu_yu_logo));
        arrayList.add(new LogoOption(R.drawable.zte_logo));
        arrayList.add(new LogoOption(R.drawable.zuk_logo));
        return arrayList;
    }

    /**
     * Labels and icons for placement. overlayLogoBitmap maps the saved index in this same order: 0
     * bottom left, 1 bottom right, 2 top left, 3 top right, 4 centre. Any index outside 1 to 4
     * falls back to bottom left, which is also what the default 0 selects.
     */
    public static ArrayList<PositionOption> positionOptions() {
        ArrayList<PositionOption> arrayList = new ArrayList<>();
        arrayList.add(new PositionOption("Bottom Left Position", R.drawable.ic_bottom_left));
        arrayList.add(new PositionOption("Bottom Right Position", R.drawable.ic_bottom_right));
        arrayList.add(new PositionOption("Top Left Position", R.drawable.ic_top_left));
        arrayList.add(new PositionOption("Top Right Position", R.drawable.ic_top_right));
        arrayList.add(new PositionOption("Center Position", R.drawable.ic_alignment));
        return arrayList;
    }

    /**
     * Four sizes with two numbers each, which WatermarkRenderer reads as textSize and logoSize.
     * Both numbers grow by the first entry's amount at each step, so XL is four times S. The saved
     * index defaults to 1, the second entry.
     */
    public static ArrayList<SizeOption> sizeOptions() {
        ArrayList<SizeOption> arrayList = new ArrayList<>();
        arrayList.add(new SizeOption("S", 10, 100));
        arrayList.add(new SizeOption("M", 20, 200));
        arrayList.add(new SizeOption("L", 30, 300));
        arrayList.add(new SizeOption("XL", 40, 400));
        return arrayList;
    }
}
