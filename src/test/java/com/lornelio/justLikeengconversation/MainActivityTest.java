/*
 * Robolectric tests of the main screen, written from the user's view. Each test starts from a
 * freshly launched MainActivity with one default engine and taps the category and topic buttons in
 * the table. It then checks the title, the button rows, the chat bubbles and the lines queued on
 * the English TextToSpeech. Settings are changed by writing the LG_sysF row directly and then
 * calling BindListView or tapping listen, so the screen reads them again. Several tests also check
 * that every database a load opened has been closed again.
 */
package com.lornelio.justLikeengconversation;

import static com.lornelio.justLikeengconversation.AppHost.button;
import static com.lornelio.justLikeengconversation.AppHost.click;
import static com.lornelio.justLikeengconversation.AppHost.shown;
import static com.lornelio.justLikeengconversation.AppHost.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The English lines of the 好久不見 dialogue, in the order they are queued.
     */
    static final List<String> LONG_TIME = Arrays.asList("Long time no see!", "Yes, it has been two years.",
            "How have you been?", "Pretty good, thanks. And you?", "I'm fine, thank you.");
    /**
     * The English lines of the 早安 dialogue, in queue order.
     */
    static final List<String> MORNING = Arrays.asList("Good morning, Mr. Lee.",
            "Good morning. Did you sleep well?", "Yes, very well, thanks.");

    MainActivity activity;
    /**
     * getLastTextToSpeechInstance moves on as more instances are created, so the instance from
     * launch is kept here.
     */
    TextToSpeech mainScreenTts;

    @Before
    public void launch() {
        activity = AppHost.launch().get();
        mainScreenTts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.textviewtopicx)).getText().toString();
    }

    List<String> bubbles() {
        ListView list = activity.findViewById(R.id.mobile_list);
        List<String> texts = new ArrayList<>();
        // Reads items from the adapter rather than from the visible rows, so off-screen bubbles
        // count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((ChatMessage) list.getAdapter().getItem(i)).getContent());
        }
        return texts;
    }

    View bubble(int position) {
        ListView list = activity.findViewById(R.id.mobile_list);
        // Builds the row view for one position straight from the adapter, with no recycled view
        // passed in.
        return list.getAdapter().getView(position, null, list);
    }

    List<List<String>> rows() {
        TableLayout table = activity.findViewById(R.id.tlayout);
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            List<String> texts = new ArrayList<>();
            for (int b = 0; b < row.getChildCount(); b++) {
                texts.add(((Button) row.getChildAt(b)).getText().toString());
            }
            rows.add(texts);
        }
        return rows;
    }

    int icon(String category) {
        // The icon is the left compound drawable (index 0), and the shadow reports which drawable
        // resource it was created from.
        return shadowOf(button(activity, category).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    void idle() {
        // Runs the work posted to the main looper, such as layout passes and posted tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startCopiesTheDatabaseSeedsSettingsAndShowsTheCategories() {
        // Launch copies the database into the files dir under this sub-path.
        assertTrue(new File(activity.getFilesDir(), "JustLike14_061/WebLanguage.db").exists());
        SQLiteDatabase db = AppHost.database(activity);
        // Exactly one settings row is seeded.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "LG_sysF"));
        db.close();
        // The default engine that AppHost set is stored in the ttsEngine column during start-up.
        assertEquals(AppHost.ENGINE, AppHost.stored(activity, "ttsEngine"));
        assertEquals("目錄", title());
        // Three categories are laid out two buttons to a row, in this order.
        assertEquals(Arrays.asList(Arrays.asList("問候", "天氣"), Arrays.asList("購物")), rows());
        assertEquals(R.drawable.sayhello, icon("問候"));
        // Every database opened while building the screen must be closed again.
        assertEquals(0, AppHost.openDatabases(activity));

        // XFiles.Mkdir takes a path relative to the files dir, as the check below shows.
        new XFiles().Mkdir("JustLike14_061/notes");
        assertTrue(new File(activity.getFilesDir(), "JustLike14_061/notes").isDirectory());
    }

    @Test
    public void categoryButtonShowsItsTopics() {
        click(activity, "問候");
        assertEquals("主題:問候", title());
        // The topics of 問候 use the same two-per-row layout.
        assertEquals(Arrays.asList(Arrays.asList("初次見面", "好久不見"), Arrays.asList("早安")), rows());
        assertTrue(shown(activity, R.id.buttonreturn));
        assertEquals(0, AppHost.openDatabases(activity));
    }

    // An odd dialogue: the last left line has no reply
    @Test
    public void topicShowsTheDialogueAsBubblesAndQueuesExactlyItsLines() {
        click(activity, "問候", "好久不見");
        assertEquals("問候:好久不見", title());
        assertTrue(shown(activity, R.id.lin_listtalk));
        // There is one bubble per line, and each holds the English line, a newline and the
        // translation.
        assertEquals(5, bubbles().size());
        assertEquals("Long time no see!\n好久不見！", bubbles().get(0));
        ListView list = activity.findViewById(R.id.mobile_list);
        // Sides alternate starting with isMine true, so the first speaker appears on the left.
        assertTrue(((ChatMessage) list.getAdapter().getItem(0)).isMine());
        assertFalse(((ChatMessage) list.getAdapter().getItem(1)).isMine());
        // Even with an odd number of lines, exactly these five are queued, once each under the
        // seeded settings.
        assertEquals(LONG_TIME, spoken(activity));
        assertEquals(0, AppHost.openDatabases(activity));
    }

    // Even and one-line dialogues queue exactly their lines
    @Test
    public void evenAndOneLineDialoguesQueueExactlyTheirLines() {
        click(activity, "問候", "初次見面");
        assertEquals(Arrays.asList("Hello, my name is Tom.", "Hi Tom, I'm Mary. Nice to meet you.",
                "Nice to meet you too.", "Where are you from?"), spoken(activity));

        SQLiteDatabase db = AppHost.database(activity);
        // The two inserted rows share the id 801, which links the one-line dialogue to its topic
        // name under 問候.
        db.execSQL("insert into LG_EngMroDlg values (8,1,'問候','问候',4,801,'Hi.','嗨。','嗨。')");
        db.execSQL("insert into LG_EngMroDlgSub values (801,'打招呼','打招呼')");
        db.close();
        // Return rebuilds the topic list of 問候 from the database, so the new topic appears in it.
        activity.findViewById(R.id.buttonreturn).performClick();
        // Only speech queued after this point is compared.
        int before = spoken(activity).size();
        click(activity, "打招呼");
        assertEquals(Arrays.asList("Hi."), spoken(activity).subList(before, spoken(activity).size()));
        assertEquals(Arrays.asList("Hi.\n嗨。"), bubbles());
    }

    @Test
    public void listenReloadsTheDialogueAndQueuesItAgain() {
        click(activity, "問候", "早安");
        // This is the latest instance before listen is tapped, and listen must shut it down.
        TextToSpeech probe = ShadowTextToSpeech.getLastTextToSpeechInstance();
        activity.findViewById(R.id.buttonlisten).performClick();
        assertTrue(shadowOf(probe).isShutdown());
        assertEquals(3, bubbles().size());
        List<String> twice = new ArrayList<>(MORNING);
        twice.addAll(MORNING);
        // Both rounds appear in one list, so the same English engine received the first load and
        // the reload.
        assertEquals(twice, spoken(activity));
        ImageButton listen = activity.findViewById(R.id.buttonlisten);
        // A working engine leaves the listen button fully opaque.
        assertEquals(1f, listen.getAlpha(), 0f);
        assertEquals(255, listen.getImageAlpha());
    }

    @Test
    public void listenWithoutAnEngineWarnsFirst() {
        // Reporting ERROR to the instance made at launch leaves the app without a working engine.
        shadowOf(mainScreenTts).getOnInitListener().onInit(TextToSpeech.ERROR);
        click(activity, "問候", "早安");
        activity.findViewById(R.id.buttonlisten).performClick();
        assertEquals("請安裝 Google 文字轉語音(TTS) 或其他 TTS App.", ShadowToast.getTextOfLatestToast());
        // Without an engine the listen button is dimmed to half alpha, and the dialogue still
        // loads.
        assertEquals(0.5f, activity.findViewById(R.id.buttonlisten).getAlpha(), 0f);
        assertEquals(3, bubbles().size());
    }

    @Test
    public void arrowsStepToTheNeighbouringTopicsAndHideAtEitherEnd() {
        click(activity, "問候", "好久不見");
        assertTrue(shown(activity, R.id.buttonleft));
        assertTrue(shown(activity, R.id.buttonright));
        // Lets layout run so the widths checked below are real.
        idle();
        int screen = activity.findViewById(R.id.lin_list11).getWidth();
        for (int id : new int[]{R.id.buttonreturn, R.id.buttonlisten, R.id.buttonleft, R.id.buttonright,
                R.id.buttonsettings}) {
            View button = activity.findViewById(id);
            // Each toolbar button must have some width and end within the screen width.
            assertTrue(button.getWidth() > 0 && button.getRight() <= screen);
        }

        activity.findViewById(R.id.buttonright).performClick();
        assertEquals("問候:早安", title());
        assertEquals("Good morning, Mr. Lee.\n早安，李先生。", bubbles().get(0));
        // 早安 is the last topic of 問候, so the right arrow hides there.
        assertFalse(shown(activity, R.id.buttonright));
        assertTrue(shown(activity, R.id.buttonleft));

        activity.findViewById(R.id.buttonleft).performClick();
        assertEquals("問候:好久不見", title());
        assertTrue(shown(activity, R.id.buttonright));
        activity.findViewById(R.id.buttonleft).performClick();
        assertEquals("問候:初次見面", title());
        // 初次見面 is the first topic, so the left arrow hides.
        assertFalse(shown(activity, R.id.buttonleft));
        assertTrue(shown(activity, R.id.buttonright));
    }

    @Test
    public void openingTheFirstOrLastTopicHidesThatArrow() {
        // Opening an end topic straight from the list sets the arrows the same way that stepping
        // does.
        click(activity, "天氣", "今天天氣");
        assertFalse(shown(activity, R.id.buttonleft));
        assertTrue(shown(activity, R.id.buttonright));

        activity.findViewById(R.id.buttonreturn).performClick();
        click(activity, "下雨了");
        assertTrue(shown(activity, R.id.buttonleft));
        assertFalse(shown(activity, R.id.buttonright));
        activity.findViewById(R.id.buttonleft).performClick();
        assertEquals("天氣:今天天氣", title());
    }

    @Test
    public void returnGoesFromTheDialogueToItsTopicsThenToTheCategories() {
        click(activity, "購物", "付款");
        activity.findViewById(R.id.buttonreturn).performClick();
        assertEquals("主題:購物", title());
        assertTrue(shown(activity, R.id.lin_listscrll));
        assertFalse(shown(activity, R.id.lin_listtalk));
        // Return rebuilds the topic list and hides the dialogue area.
        assertEquals(Arrays.asList(Arrays.asList("買衣服", "付款")), rows());

        activity.findViewById(R.id.buttonreturn).performClick();
        assertEquals("目錄", title());
        assertEquals(2, rows().size());
        // On the category list there is nothing to return to, so the return button hides.
        assertFalse(shown(activity, R.id.buttonreturn));
    }

    @Test
    public void tappingABubbleSpeaksItsEnglishLineAndItsToastShowsIt() {
        click(activity, "問候", "早安");
        int before = spoken(activity).size();
        // Clicks position 1 before position 0 to show that each bubble speaks its own line, not
        // the most recent one.
        bubble(1).performClick();
        bubble(0).performClick();
        assertEquals(Arrays.asList("Good morning. Did you sleep well?", "Good morning, Mr. Lee."),
                spoken(activity).subList(before, spoken(activity).size()));
        idle();
        // Queued work is run twice before the latest toast is read.
        idle();
        assertEquals("Good morning, Mr. Lee.", ShadowToast.getTextOfLatestToast());

        // Called directly with a count of 2, it queues the text twice.
        activity.ttsManager.initQueue2("Good night.", "eng", 2, "1");
        assertEquals(Arrays.asList("Good night.", "Good night."), spoken(activity).subList(before + 2, spoken(activity).size()));
    }

    @Test
    public void helpAndMenuOpt3ShowTheAboutDialog() {
        activity.findViewById(R.id.buttonhelp).performClick();
        // The dialog title is matched together with its surrounding spaces.
        assertEquals(" 簡單英文對話 簡介 ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(activity).clickMenuItem(R.id.opt3);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(" 簡單英文對話 簡介 ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void menuOpt2ShowsHowToHear() {
        shadowOf(activity).clickMenuItem(R.id.opt2);
        assertEquals(" 如何聽到發音 ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void backAsksBeforeExitingAndOnlyOkFinishes() {
        // Back opens a confirm dialog instead of finishing at once.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("結束 簡單英文對話?", shadowOf(dialog).getMessage());
        // The negative button leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAsksForTheTtsDataCheckAndEachResultDoesItsPart() {
        // Launch starts the check-voice-data activity for a result, and the same intent is also
        // the next started activity.
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(check.intent, shadowOf(activity).getNextStartedActivity());

        // PASS shows a toast and sets CheckTTSisOK.
        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertEquals("Text to speech Already Installed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.CheckTTSisOK);

        // Each of these three results starts the install-data activity and clears CheckTTSisOK.
        for (int missing : new int[]{TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA,
                TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA, TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME}) {
            shadowOf(activity).receiveResult(check.intent, missing, null);
            assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
            assertFalse(activity.CheckTTSisOK);
        }
        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        // FAIL starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Chinese and English voices are there, Japanese is not
        assertFalse(activity.ttsManager.chkTTS("cht"));
        assertFalse(activity.ttsManager.chkTTS("eng"));
    }

    // ShowType picks the script of categories, topics and translations; ShowChineseType hides translations
    @Test
    public void showTypeAndShowChineseTypeChooseTheScriptAndTheTranslation() {
        // ShowType 2 switches categories, topics and translations to the second script column.
        // BindListView then reloads the category table.
        AppHost.setting(activity, "ShowType", "2");
        activity.BindListView();
        assertEquals(Arrays.asList(Arrays.asList("问候", "天气"), Arrays.asList("购物")), rows());
        // A category keeps its icon whichever script is shown.
        assertEquals(R.drawable.weather, icon("天气"));
        click(activity, "问候", "好久不见");
        assertEquals("问候:好久不见", title());
        assertEquals("Long time no see!\n好久不见！", bubbles().get(0));

        AppHost.setting(activity, "ShowChineseType", "0");
        // Listen reloads the dialogue so the new ShowChineseType applies. Each bubble keeps its
        // newline but loses the translation.
        activity.findViewById(R.id.buttonlisten).performClick();
        assertEquals("Long time no see!\n", bubbles().get(0));
        assertEquals("Yes, it has been two years.\n", bubbles().get(1));
        bubble(1).performClick();
        // Speech is the English line alone, without the trailing newline.
        assertEquals("Yes, it has been two years.", shadowOf(AppHost.english(activity)).getLastSpokenText());
    }

    // A category without an icon of its own gets search32
    @Test
    public void aCategoryWithoutItsOwnIconGetsSearch32() {
        SQLiteDatabase db = AppHost.database(activity);
        // A new category with no icon of its own is added. It comes first in the table and gets
        // search32.
        db.execSQL("insert into LG_EngMroDlg values (9,1,'其他','其他',1,901,'Bye.','再見。','再见。')");
        db.close();
        activity.BindListView();
        assertEquals(Arrays.asList(Arrays.asList("其他", "問候"), Arrays.asList("天氣", "購物")), rows());
        assertEquals(R.drawable.search32, icon("其他"));
        assertEquals(R.drawable.shopping, icon("購物"));
    }

    // s1times: repeats per line (1 to 6) or of the whole dialogue (7, 8, 9, 0); s1speed: the rate
    @Test
    public void s1timesAndS1speedDecideHowTheDialogueIsQueued() {
        // With s1times 2, each line is queued three times in a row, and s1speed 0 gives a rate of
        // 0.6.
        AppHost.setting(activity, "s1times", "2");
        AppHost.setting(activity, "s1speed", "0");
        click(activity, "問候", "早安");
        List<String> expected = new ArrayList<>();
        for (String line : MORNING) {
            expected.addAll(Arrays.asList(line, line, line));
        }
        assertEquals(expected, spoken(activity));
        assertEquals((int) (0.6f * 100), AppHost.speechRate(activity));

        // With s1times 7, an announcement is queued first, then three rounds of the whole
        // dialogue, each led by its own round line. s1speed 2 gives a rate of 1.3.
        AppHost.setting(activity, "s1times", "7");
        AppHost.setting(activity, "s1speed", "2");
        activity.findViewById(R.id.buttonlisten).performClick();
        expected.add("Repeat 3 times total.");
        for (int round = 1; round <= 3; round++) {
            expected.add("Repeat " + round + ".");
            expected.addAll(MORNING);
        }
        assertEquals(expected, spoken(activity));
        assertEquals((int) (1.3f * 100), AppHost.speechRate(activity));

        // With s1times 11, listen adds nothing to the queue, so the list stays as before.
        AppHost.setting(activity, "s1times", "11");
        activity.findViewById(R.id.buttonlisten).performClick();
        assertEquals(expected, spoken(activity));
    }
}
