package com.lornelio.justLikeengconversation;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed TTS engines, the default one marked. A tap opens the system TTS settings,
 * where the default engine is chosen; MainActivity.onRestart picks up the change.
 */
public class SubttsEngineActivity extends ListActivity {

    TTSManager ttsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ttsManager = new TTSManager();
        ttsManager.init(this);

        String defaultEngine = ttsManager.getDefaultTTS();
        List<String> engines = new ArrayList<String>();
        for (ResolveInfo engine : ttsManager.getEngines()) {
            String name = engine.activityInfo.packageName;
            engines.add(name.equals(defaultEngine) ? name + " (預設)" : name);
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, engines));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
    }
}
