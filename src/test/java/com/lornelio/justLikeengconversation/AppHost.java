/*
 * Test helper that sets up a Robolectric device and drives the app. It registers fake TTS engines
 * in the shadow package manager and in the default-engine setting, launches MainActivity and
 * finishes its TextToSpeech start-up by hand. It then reads back what the English engine queued,
 * which buttons the table shows, and the settings row in the app's database. Tests call
 * installEngine and setDefaultEngine before start, because start creates the activity, which needs
 * the engines to be present when it is created.
 */
package com.lornelio.justLikeengconversation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

/** The host's part: a device with TTS engines and voices, and the app as the launcher starts it. */
class AppHost {
    static final String ENGINE = "com.example.tts";
    static final String OTHER_ENGINE = "com.example.othertts";

    /** Installs a system TTS engine: its service and its voice-data check activity. */
    static void installEngine(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ServiceInfo service = new ServiceInfo();
        service.packageName = pkg;
        service.name = pkg + ".TtsService";
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = pkg;
        // FLAG_SYSTEM makes the package a system app in the eyes of the package manager.
        service.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.addOrUpdateService(service);
        // The service is found through the TTS service action in the default category, which is
        // how TextToSpeech looks up installed engines.
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForService(new ComponentName(pkg, service.name), filter);
        ResolveInfo check = new ResolveInfo();
        check.activityInfo = new ActivityInfo();
        check.activityInfo.packageName = pkg;
        check.activityInfo.name = pkg + ".CheckVoiceData";
        check.activityInfo.applicationInfo = service.applicationInfo;
        // Also registers an answer to the check-voice-data intent, so the activity the app starts
        // for that intent resolves to this engine's package.
        pm.addResolveInfoForIntent(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), check);
    }

    static void setDefaultEngine(String pkg) {
        // Writes the secure setting that TextToSpeech reads as the default engine.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.TTS_DEFAULT_SYNTH, pkg);
    }

    /** One engine, the default, with English and Chinese voices; MainActivity launched and its speech ready. */
    static ActivityController<MainActivity> launch() {
        installEngine(ENGINE);
        setDefaultEngine(ENGINE);
        return start(null);
    }

    /** Launches MainActivity with the launcher's intent (or the given one) and lets every engine report onInit. */
    static ActivityController<MainActivity> start(Intent intent) {
        // Marks US English and China Chinese as available for every shadow TextToSpeech, before
        // setup creates any instance.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Context app = RuntimeEnvironment.getApplication();
        if (intent == null) {
            // With no intent given, this uses the package's launcher intent, as a launcher tap
            // would.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // Start-up is finished by hand: the listener of the last TextToSpeech built during setup
        // is called with SUCCESS.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The manager's own listener is called with SUCCESS as well, so both paths see a
        // successful start.
        activity.ttsManager.onInitListener.onInit(TextToSpeech.SUCCESS);
        return controller;
    }

    /** The engine that speaks the dialogue's English lines. */
    static TextToSpeech english(MainActivity activity) {
        // Reads TTSManager's private mTts1 field by reflection; the tests treat this instance as
        // the English voice.
        return ReflectionHelpers.getField(activity.ttsManager, "mTts1");
    }

    static List<String> spoken(MainActivity activity) {
        // Lists every text the shadow was asked to speak, in order, with each repeat as its own
        // entry.
        return shadowOf(english(activity)).getSpokenTextList();
    }

    static int speechRate(MainActivity activity) {
        // TextToSpeech keeps the rate from setSpeechRate in its private mParams bundle as the rate
        // times 100, so a rate of 1.3 reads back as 130.
        android.os.Bundle params = ReflectionHelpers.getField(english(activity), "mParams");
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    static Button button(MainActivity activity, String text) {
        // Expects every child of tlayout to be a TableRow of Buttons. The first button whose text
        // equals the label is returned, and if none matches the test fails.
        TableLayout table = activity.findViewById(R.id.tlayout);
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int b = 0; b < row.getChildCount(); b++) {
                Button button = (Button) row.getChildAt(b);
                if (button.getText().toString().equals(text)) {
                    return button;
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    static void click(MainActivity activity, String... texts) {
        for (String text : texts) {
            // Clicks run in the given order, so "問候" then "好久不見" opens a category and then a topic
            // in the rebuilt table.
            button(activity, text).performClick();
        }
    }

    static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The app's databases that are still open: each load is to close what it opens. */
    static int openDatabases(Context context) {
        int open = 0;
        // getActiveDatabases is a hidden static method of SQLiteDatabase, so it is reached by
        // reflection. Only open databases under the files dir are counted.
        for (SQLiteDatabase db : ReflectionHelpers.<List<SQLiteDatabase>>callStaticMethod(SQLiteDatabase.class,
                "getActiveDatabases")) {
            if (db.isOpen() && db.getPath().startsWith(context.getFilesDir().getPath())) {
                open++;
            }
        }
        return open;
    }

    static SQLiteDatabase database(Context context) {
        // Opens the app's copied database directly, read-write, at the same path the app uses.
        return SQLiteDatabase.openDatabase(context.getFilesDir() + "/JustLike14_061/WebLanguage.db", null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    static void setting(Context context, String column, String value) {
        SQLiteDatabase db = database(context);
        // The column name is pasted into the SQL text, so only real LG_sysF column names may be
        // passed. The update changes every row.
        db.execSQL("update LG_sysF set " + column + " = ?", new Object[]{value});
        db.close();
    }

    static String stored(Context context, String column) {
        SQLiteDatabase db = database(context);
        Cursor c = db.rawQuery("select " + column + " from LG_sysF", null);
        // Reads the first row only, since LG_sysF is expected to hold exactly one.
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        db.close();
        return value;
    }
}
