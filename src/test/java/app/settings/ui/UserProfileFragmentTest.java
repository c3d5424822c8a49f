package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AppConfig;
import app.labels.ButtonLabelData;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProfileFragmentTest {
    @Test
    public void profileListsItsSettingsAndTheLanguageRowOpensTheLanguages() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_Account");
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("Settings"));
            assertTrue(texts.contains("Theme White"));
            assertTrue(texts.contains("System Info"));
            app.step("tap:Language");
            texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("T Chinese"));
            assertTrue(texts.contains("S Chinese"));
        }
    }

    @Test
    public void choosingALanguageSwitchesTheAppsLanguage() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:btn_Account");
            app.step("tap:Language");
            app.step("tap:T Chinese");
            assertEquals(ButtonLabelData.TraditionalChinese, AppConfig.getInstance().language);
        }
    }
}
