/*
 * Settings screen. onCreate reads the stored settings through sysF and sets each of four spinners
 * to the position of its stored value in a string array. The OK button writes the selected array
 * entries back into LG_sysF. Spinner positions and stored values are linked only through these
 * resource arrays, so BindSpinner and SelectedValue must be given the same array for each spinner.
 */
package com.lornelio.justLikeengconversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * Settings: speed, repeat mode, Traditional or Simplified Chinese, and whether the translation
 * shows. 確定 stores them in LG_sysF; both 確定 and Back start the main screen again.
 */
public class SysActivity extends Activity {

    Spinner spinnerspeed, spinnertimes, spinnershowtype, spinnerchinese;
    sysF sysf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys);

        sysf = new sysF().getSysF();
        spinnerspeed = BindSpinner(R.id.spinnerspeed, R.array.speed_values, sysf.s1speed);
        // String.valueOf turns the stored s1times into the text form that the array entries are
        // compared against.
        spinnertimes = BindSpinner(R.id.spinnertimes, R.array.times_values, String.valueOf(sysf.s1times));
        spinnershowtype = BindSpinner(R.id.spinnershowtype, R.array.showtype_values, sysf.ShowType);
        spinnerchinese = BindSpinner(R.id.spinnerchinese, R.array.chinese_values, sysf.ShowChineseType);

        findViewById(R.id.buttonok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase dbs = openOrCreateDatabase(getFilesDir() + sysf.sdPath + sysf.DbName, Context.MODE_PRIVATE, null);
                // The update has no where clause, so it changes every row of LG_sysF; the tests
                // expect exactly one row.
                String sql = " update LG_sysF set s1speed = ?, s1times = ?, ShowType = ?, ShowChineseType = ? ";
                dbs.execSQL(sql, new Object[]{
                        SelectedValue(spinnerspeed, R.array.speed_values),
                        SelectedValue(spinnertimes, R.array.times_values),
                        SelectedValue(spinnershowtype, R.array.showtype_values),
                        SelectedValue(spinnerchinese, R.array.chinese_values)});
                dbs.close();
                ReturnMain();
            }
        });
    }

    private Spinner BindSpinner(int id, int values, String stored) {
        Spinner spinner = findViewById(id);
        // The spinner starts at the index of the stored text within the array. For example, a
        // stored s1times of "7" selects the position that holds "7", which is position 6 in
        // SysActivityTest.
        spinner.setSelection(Arrays.asList(getResources().getStringArray(values)).indexOf(stored));
        return spinner;
    }

    private String SelectedValue(Spinner spinner, int values) {
        // Maps the chosen position back to its array entry, so the database gets the value text
        // rather than the index.
        return getResources().getStringArray(values)[spinner.getSelectedItemPosition()];
    }

    private void ReturnMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        ReturnMain();
    }
}
