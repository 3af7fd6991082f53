/*
 * Robolectric tests of the settings file, the language texts and the ad banner height, calling the
 * modcam and modad subs directly with a null BA except where a sized BA is needed. Settings are a
 * five-field comma-separated line in Talk_Wifi/settings.txt under external storage. main._idioma
 * holds the language index that selects which texts _traducir returns.
 */
package mlc.talkwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** The settings and texts of modcam and the banner heights of modad. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final File settings = new File(Environment.getExternalStorageDirectory(), "Talk_Wifi/settings.txt");

    /**
     * Mounts storage, writes the saved text only when it is not null, runs the settings start-up
     * and returns what the file holds afterwards.
     */
    private String settingsAfterStart(String saved) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (saved != null) {
            settings.getParentFile().mkdirs();
            Files.write(settings.toPath(), saved.getBytes());
        }
        modcam._settingscam(null);
        return new String(Files.readAllBytes(settings.toPath()));
    }

    @Test
    public void missingOrEmptySettingsStartInEnglish() throws Exception {
        // A null (no file) and an empty saved text must both give the default line and English;
        // _idioma is set to 5 first so the reset to 0 shows.
        for (String saved : new String[] {null, ""}) {
            main._idioma = 5;
            assertEquals("0,0,0,0,0", settingsAfterStart(saved));
            assertEquals(0, main._idioma);
            // Text 13 is "Connect" in English and "Verbinden" for language 2.
            assertEquals("Connect", modcam._traducir(null, 13));
        }
    }

    @Test
    public void savedLanguageIsUsed() throws Exception {
        assertEquals("2,0,0,0,0", settingsAfterStart("2,0,0,0,0"));
        assertEquals(2, main._idioma);
        assertEquals("Verbinden", modcam._traducir(null, 13));
    }

    @Test
    public void withoutStorageTheDefaultsLiveInMemory() throws Exception {
        // With storage removed, the defaults live only in main._settings, no folder is made, and a
        // change to field 0 updates that string without creating the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main._idioma = 3;
        modcam._settingscam(null);
        assertEquals("0,0,0,0,0", main._settings);
        assertEquals(0, main._idioma);
        assertFalse(settings.getParentFile().exists());
        modcam._modificarsetting(null, 0, "4");
        assertEquals("4,0,0,0,0", main._settings);
        assertFalse(settings.exists());
    }

    @Test
    public void onlyTheLanguageFieldIsKept() throws Exception {
        // Only field 0 is kept: starting from 3,1,1,1,1 and setting the language to 4 leaves the
        // file as 4,0,0,0,0.
        settingsAfterStart("3,1,1,1,1");
        modcam._modificarsetting(null, 0, "4");
        assertEquals("4,0,0,0,0", new String(Files.readAllBytes(settings.toPath())));
    }

    @Test
    public void everyLanguageHasEveryTextAtItsPosition() throws Exception {
        String[] yes = {"Yes", "S\u00ed", "Ja", "Oui", "S\u00ec", "Sim", "\u0414\u0430", "\u306f\u3044", "\uc608", "Ja"};
        String[] talk = {"Talk", "Hablar", "Reden", "Parlez", "Parla", "Falar", "\u0433\u043e\u0432\u043e\u0440\u0438\u0442\u044c",
                "\u8a71\u3059", "\ub9d0\ud558\ub2e4", "Praten"};
        for (int language = 0; language < 10; language++) {
            main._idioma = language;
            modcam._comprobaridioma(null);
            // Limit -1 keeps trailing empty fields, so a language missing its last text still
            // fails the count of 27.
            assertEquals(27, main._idiomasplit.split(",", -1).length);
            assertEquals(yes[language], modcam._traducir(null, 1));
            assertEquals(talk[language], modcam._traducir(null, 14));
        }
    }

    @Test
    public void bannerHeightFollowsScreenSizeAndOrientation() throws Exception {
        String[] screens = {"w320dp-h470dp-port-mdpi", "w470dp-h320dp-land-mdpi", "w470dp-h320dp-land-xxhdpi",
                "w1024dp-h600dp-land-mdpi", "w600dp-h1024dp-port-mdpi", "w1280dp-h800dp-land-mdpi"};
        // Expected banner heights in dips, one per screen, scaled by density. For example, the
        // 470x320 dp landscape screen gets 32 at mdpi, but 50 at xxhdpi (density 3, so 150
        // pixels).
        int[] dips = {50, 32, 50, 60, 90, 90};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
            // DipToCurrent and PerXToCurrent/PerYToCurrent in Common read Common.Density and the
            // layout's params, so both are set to this screen before the BA is made.
            BALayout.setDeviceScale(m.density);
            BALayout layout = new BALayout(RuntimeEnvironment.getApplication());
            layout.setLayoutParams(new FrameLayout.LayoutParams(m.widthPixels, m.heightPixels));
            BA ba = new BA(RuntimeEnvironment.getApplication(), layout, null, "mlc.talkwifi", "mlc.talkwifi.main");
            assertEquals(screens[i], Math.round(dips[i] * m.density), modad._activar_publicidad(ba));
        }
    }
}
