/*
 * Runs the main screen of an English dialogue trainer backed by a SQLite database that is copied
 * from the app assets into the files directory on first run. The screen has three levels, each
 * built from database rows: category buttons (LoadDyButton), the topic buttons of one category
 * (LoadDyButton2), and one dialogue shown as alternating left and right chat bubbles whose English
 * lines are queued for speech through TTSManager (LoadDyButton3). Settings come from a one-row
 * LG_sysF table, read either through sysF.getSysF() or column by column through read_LG_sys.
 * Navigation state lives in fields: returnTop decides what the return button rebuilds, and
 * mTextofButton2, mTextofDlgDiff2 and the LittleTopic indices drive the previous and next arrows.
 * onCreate must set sysf before ChkDbfile, insert the default settings row before reading
 * settings, and find the views before BindListView; most helpers open and close their own database
 * connection.
 */
package com.lornelio.justLikeengconversation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Set to false at the start of onActivityResult and to true only when the voice-data check
     * reports a pass.
     */
    Boolean CheckTTSisOK;
    /**
     * Static handle set in onCreate; the toast helpers, read_LG_sys, ReadLoveData,
     * GetSearchResults and ShareText use it as their Context, so it must be assigned before any of
     * them runs.
     */
    public static Activity activity;
    private ListView listView;
    /**
     * Backing list for adapter; LoadDyButton3 clears the adapter and appends one ChatMessage per
     * dialogue line.
     */
    private List<ChatMessage> chatMessages = null;
    private ArrayAdapter<ChatMessage> adapter = null;

    /**
     * Side flag for the next bubble: true puts it on the left. LoadDyButton3 resets it to true so
     * each dialogue starts on the left, then flips it after every row.
     */
    boolean isMine = true;
    /**
     * Holds the last DlgDiff read in LoadDyButton2's loop; each topic's own value is kept in
     * mTextofDlgDiff2.
     */
    String DlgDiff = "0";
    /**
     * 1 means the return button rebuilds the category list; 2 means a dialogue is showing, so
     * return rebuilds the topic list for Savebtntxt and drops back to 1.
     */
    int returnTop = 1;
    /**
     * Category text last passed to LoadDyButton2, so returning from a dialogue can rebuild the
     * same topic list.
     */
    String Savebtntxt = "";
    /**
     * NowTopic, NowDlgDiff and NowLgType identify the dialogue on screen; the listen button
     * reloads it and the arrow buttons overwrite the first two when stepping.
     */
    String NowTopic;
    String NowDlgDiff;
    String NowLgType;

    /**
     * Bounds of the current topic arrays: LoadDyButton2 sets First to 0 and Last to count - 1, so
     * a category with 5 topics gives 0 and 4.
     */
    int LittleTopicFirstIndex = 0;
    int LittleTopicLastIndex = 0;

    /**
     * Index in mTextofButton2 of the dialogue on screen; set from the tapped button's tag and
     * moved by the arrows.
     */
    int LittleTopicNowIndex = 0;

    /**
     * Up and Down hold the neighbouring topic texts and indices that the left and right arrows
     * load next; they are clamped to First and Last.
     */
    String LittleTopicUp = "";
    int LittleTopicUpIndex = 0;
    String LittleTopicDown = "";
    int LittleTopicDownIndex = 0;

    String serh; //搜尋文字
    String NowttsEngine;

    boolean ExitYes;

    final int INTERNET = 1;
    final int NETSTATE = 2;
    final int LOCATION = 3;
    final int LOCATIONC = 4;
    final int WIFI = 5;
    final int STORAGE = 6;

    /**
     * ShowType is parsed from the settings row in onCreate; the list and dialogue builders read
     * sysF.ShowType as a string instead.
     */
    public int ShowTypeWWW = 0;
    public int ShowType = 0;

    /**
     * Number of lines placed on each side of the current dialogue; because sides alternate
     * starting on the left, left equals right or exceeds it by one.
     */
    int EngLeftCount = 0;
    int EngRightCount = 0;

    private ArrayAdapter<String> listAdapter;
    Button btn2;
    public Spinner s0, s1;
    int OnitemSelect1, OnitemSelect2;
    TableLayout mTlayout;
    /**
     * Parallel arrays for the current category: index i holds a topic's displayed title and its
     * DlgDiff, which LoadDyButton3 uses as the dialogue key.
     */
    String mTextofButton2[];
    String mTextofDlgDiff2[];
    int SerachCount = 0;
    /**
     * Selects an NDG bucket for the LG_SxAnalysisX queries: 10, 20, 30, 40 or 50 restricts NDG to
     * that value through value + 9, and any other value adds no NDG filter.
     */
    int ndg = 50;//搜尋困難度
    public String android_id = null;

    private static final int REQ_TTS_STATUS_CHECK = 0;
    private static final String TAG = "TTS Demo";

    final int REQUEST_OK = 1;
    TextView textviewtopic, textview1, textview2;

    boolean isRunning = false;
    sysF sysf;

    LinearLayout lin_list1, lin_list2, lin_list3, lin_listtalk, lin_listscrll, lefttxt_msg, linfffchn;

    TableRow tr;
    TableRow tr2;
    ImageButton buttonreturn, buttonlisten, buttonleft, buttonright,
            buttonsettings, starlove, starloveexit, buttonhelp, menu, rndtalk, butSearch;

    EditText serhText;

    int TotCount = 0;
    int LoadDb = 0;
    ProgressDialog progressBar;
    Context context;

    SQLiteDatabase db;

    final int everyCount0 = 1000;
    final int everyCount = 600;
    int rMax;
    Context mcontext;
    Toast toaster = null;
    int timer = 0;
    int timerBase = 0;
    private Toast mToastToShow;

    /**
     * Shows the given progress dialog before an empty background step and dismisses it afterwards,
     * so the dialog lasts one execute() round trip on the UI thread.
     */
    public class MyTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        public MyTask(ProgressDialog p) {
            this.progress = p;

        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground; the dialog passed to the constructor
            // must be non-null.
            this.progress.show();
        }

        @Override
        public void onPostExecute(final Void unused) {
            this.progress.dismiss();
        }

        @Override
        public Void doInBackground(Void... unused) {
            return null;
        }
    }

    /**
     * Sleeps one second off the UI thread; its callbacks only defer to AsyncTask.
     */
    private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // An interrupt ends the wait early and only prints the stack trace; the task still
                // completes normally.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Utility extension to show intermediate long length Toasts.
     */
    public class Toaster {
        private static final int SHORT_TOAST_DURATION = 2000;//msec

        private Toaster() {
        }

        /**
         * Builds a short toast into the outer field toaster2 and re-shows it on each one-second
         * tick of a timer. The timer length is durationMillis minus 2000 ms, floored at 1000: 5000
         * gives a 3000 ms timer, while 1500 gives -500, so 1000 is used.
         */
        public void makeLongToast(final String text, final long durationMillis) {
            try {
                toaster2 = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The final show in onFinish adds one more short toast after the timer ends, covering
            // the remaining 2000 ms of the requested duration.
            CountDownTimer cnt = new CountDownTimer(Math.max(durationMillis - SHORT_TOAST_DURATION, 1000L), 1000L) {
                @Override
                public void onFinish() {
                    toaster2.show();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    toaster2.show();
                }
            };
            cnt.start();
        }
    }

    /**
     * Row holder for search results; GetSearchResults fills both texts, the row number as the star
     * tag, and the LovePos and LoveData columns, while rStar keeps its default star unless
     * setrStar is called.
     */
    public class Results {
        private String rStar = "☆";
        private String rText1 = "";
        private String rText2 = "";
        private String rStarTag = "";
        private String rLovePos = "";
        private String rLoveData = "";

        public void setrStar(String rStar) {
            this.rStar = rStar;
        }

        public String getrStar() {
            return rStar;
        }

        public void setrStarTag(String rStarTag) {
            this.rStarTag = rStarTag;
        }

        public String getrStarTag() {
            return rStarTag;
        }

        public void setrText1(String rText1) {
            this.rText1 = rText1;
        }

        public String getrText1() {
            return rText1;
        }

        public void setrText2(String rText2) {
            this.rText2 = rText2;
        }

        public String getrText2() {
            return rText2;
        }

        public void setrLovePos(String rLovePos) {
            this.rLovePos = rLovePos;
        }

        public String getrLovePos() {
            return rLovePos;
        }

        public void setrLoveData(String rLoveData) {
            this.rLoveData = rLoveData;
        }

        public String getrLoveData() {
            return rLoveData;
        }
    }

    public static String PACKAGE_NAME;

    /**
     * Queues text for speech; navigation, back, stop and settings call shutStop first so leftover
     * speech from the previous screen stops.
     */
    TTSManager ttsManager = null;
    /**
     * Created in onCreate only to learn whether a speech engine initializes, which enables or dims
     * the listen button; onDestroy shuts it down.
     */
    TextToSpeech listenTts = null;
    Toast toaster2 = null;
    int buttonsay_status = 1;

    /**
     * Counts callToast calls; it resets to 0 once it reaches rMax.
     */
    int rComeDown = 0; //表示次數
    /**
     * Set by ReadNext to the numeric value of the SxNoX it read.
     */
    int iNowNo = 0;
    boolean test = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_main);

        // Assigned early because read_LG_sys, called from onCreate, opens the database through
        // this static reference.
        activity = this; // settings using

        ExitYes = true;
        OnitemSelect1 = 0;
        OnitemSelect2 = 0;

        AdView adview = findViewById(R.id.adView);
        /** Initiating Adview */
        adview.loadAd(new AdRequest.Builder().build());

        listView = findViewById(R.id.mobile_list);
        chatMessages = new ArrayList<>();

        // Every chat bubble is a ChatMessage in chatMessages; MessageAdapter receives the
        // left-bubble layout id and the same list instance that LoadDyButton3 fills.
        adapter = new MessageAdapter(MainActivity.this, R.layout.item_chat_left, chatMessages);

        listView.setAdapter(adapter);
        PACKAGE_NAME = getApplicationContext().getPackageName();


        // ChkDbfile reads sdPath and DbName from sysf, so sysf must exist before it runs.
        sysf = new sysF();

        // Copies the assets on the first run only, then makes sure LG_sysF holds a settings row
        // before anything below reads settings.
        ChkDbfile();
        InsertOneRecord();
        // Setup replaces sysf with a fresh instance with eng and cht languages; RetnSel later
        // replaces it again with the values loaded from the database.
        sysf = Setup();
        ttsManager = new TTSManager();
        ttsManager.init(activity);
        try {
            // The engine's answer comes back to onActivityResult with REQ_TTS_STATUS_CHECK; the
            // call is wrapped because startActivityForResult throws when no activity handles the
            // intent.
            startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), REQ_TTS_STATUS_CHECK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 取出手機內建的 tts text to spech engine
         */

        if (ChkttsEngine().trim().equals("")) {

            // Reached only when the stored engine name is blank, which includes a failed query,
            // since ChkttsEngine returns an empty string on any exception.
            update_ttsEngineName(ttsManager.getDefaultTTS());
        }


        serh = ""; //搜尋文字
        // Loads the stored settings into sysf; leftActions and rightActions later read the repeat
        // count and speed from it.
        RetnSel();

        lin_list1 = findViewById(R.id.lin_list11);
        lin_list2 = findViewById(R.id.lin_list12);
        lin_listtalk = findViewById(R.id.lin_listtalk);
        lin_listscrll = findViewById(R.id.lin_listscrll);

        lefttxt_msg = findViewById(R.id.lefttxt_msg);
        linfffchn = findViewById(R.id.linfffchn);

        buttonreturn = findViewById(R.id.buttonreturn);
        buttonlisten = findViewById(R.id.buttonlisten);
        buttonleft = findViewById(R.id.buttonleft);
        buttonright = findViewById(R.id.buttonright);
        buttonsettings = findViewById(R.id.buttonsettings);
        buttonhelp = findViewById(R.id.buttonhelp);

        Integer.parseInt(read_LG_sys("PosNDG"));
        // read_LG_sys returns the column value as text, so the stored ShowType must be an integer
        // string here.
        ShowType = Integer.parseInt(read_LG_sys("ShowType"));
        // Must run after the buttons and panels above are found, because it hides and shows them
        // and builds the category buttons.
        BindListView();

        //使用text to speech engine
        listenTts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            // An ERROR status dims the listen button to half opacity and marks speech unavailable;
            // any other status restores full opacity and enables it.
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.ERROR) {
                    buttonlisten.setAlpha(0.5f);//半透明

                    buttonlistenISEnable = false;
                } else {
                    buttonlisten.setAlpha(1f);
                    buttonlistenISEnable = true;
                }
            }
        });


        // Loads the dialogue at LittleTopicUpIndex, then moves the current index back one, clamped
        // at First, and recomputes both neighbours. With topics 0 to 4, current 2, Up 1 and Down
        // 3, a tap loads topic 1 and leaves current 1, Up 0, Down 2, with both arrows visible.
        buttonleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttsManager != null) {
                    ttsManager.shutStop();
                }
                // The dialogue is loaded before the indices move, so Up must already point to the
                // topic before the current one, as set by the previous tap or by the topic button.
                LoadDyButton3(NowLgType, mTextofButton2[LittleTopicUpIndex], mTextofDlgDiff2[LittleTopicUpIndex]);
                NowTopic = mTextofButton2[LittleTopicUpIndex];
                NowDlgDiff = mTextofDlgDiff2[LittleTopicUpIndex];
                // Marks that a dialogue is showing, so return goes back to the topic list instead
                // of the categories.
                returnTop = 2;

                // Both arrows are shown here and hidden again below when the new position sits at
                // either end.
                buttonleft.setVisibility(View.VISIBLE);
                buttonright.setVisibility(View.VISIBLE);

                if (LittleTopicNowIndex > LittleTopicFirstIndex) {
                    LittleTopicNowIndex = LittleTopicNowIndex - 1;
                } else {
                    LittleTopicNowIndex = LittleTopicFirstIndex;
                }

                // Recomputes the neighbours as Up = max(Now - 1, First) and Down = min(Now + 1,
                // Last); stepping from current 1 gives Now 0, Up 0, Down 1.
                if (LittleTopicNowIndex == LittleTopicFirstIndex) {
                    LittleTopicUpIndex = LittleTopicFirstIndex;
                    LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                    if (LittleTopicNowIndex == LittleTopicLastIndex) {
                        LittleTopicDownIndex = LittleTopicLastIndex;
                        LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                    } else {
                        if (LittleTopicNowIndex < LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicNowIndex + 1;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                        }

                    }
                } else {
                    if (LittleTopicNowIndex > LittleTopicFirstIndex) {
                        LittleTopicUpIndex = LittleTopicNowIndex - 1;
                        LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                        if (LittleTopicNowIndex == LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicLastIndex;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];

                        } else {
                            if (LittleTopicNowIndex < LittleTopicLastIndex) {
                                LittleTopicDownIndex = LittleTopicNowIndex + 1;
                                LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                            }

                        }
                    } else {
                        if (LittleTopicNowIndex == LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicLastIndex;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];

                        }
                    }
                }
                // At the first topic left is hidden, at the last topic right is hidden, and a
                // one-topic category hides both.
                if (LittleTopicNowIndex == LittleTopicFirstIndex) {
                    buttonleft.setVisibility(View.GONE);
                }

                if (LittleTopicNowIndex == LittleTopicLastIndex) {
                    buttonright.setVisibility(View.GONE);
                }
            }
        });

        // Mirror of the left arrow: loads Down, then advances the current index clamped at Last.
        // With topics 0 to 4 and current 3, a tap loads topic 4 and leaves current 4, Up 3, Down
        // 4, and right becomes hidden.
        buttonright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttsManager != null) {
                    ttsManager.shutStop();
                }
                LoadDyButton3(NowLgType, mTextofButton2[LittleTopicDownIndex], mTextofDlgDiff2[LittleTopicDownIndex]);
                NowTopic = mTextofButton2[LittleTopicDownIndex];
                NowDlgDiff = mTextofDlgDiff2[LittleTopicDownIndex];
                returnTop = 2;

                buttonleft.setVisibility(View.VISIBLE);
                buttonright.setVisibility(View.VISIBLE);

                if (LittleTopicNowIndex < LittleTopicLastIndex) {
                    LittleTopicNowIndex = LittleTopicNowIndex + 1;
                } else {
                    LittleTopicNowIndex = LittleTopicLastIndex;
                }


                if (LittleTopicNowIndex == LittleTopicFirstIndex) {
                    LittleTopicUpIndex = LittleTopicFirstIndex;
                    LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                    if (LittleTopicNowIndex == LittleTopicLastIndex) {
                        LittleTopicDownIndex = LittleTopicLastIndex;
                        LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                    } else {
                        if (LittleTopicNowIndex < LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicNowIndex + 1;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                        }
                    }
                } else {
                    if (LittleTopicNowIndex > LittleTopicFirstIndex) {
                        LittleTopicUpIndex = LittleTopicNowIndex - 1;
                        LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                        if (LittleTopicNowIndex == LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicLastIndex;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];

                        } else {
                            if (LittleTopicNowIndex < LittleTopicLastIndex) {
                                LittleTopicDownIndex = LittleTopicNowIndex + 1;
                                LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                            }

                        }
                    } else {
                        if (LittleTopicNowIndex == LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicLastIndex;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];

                        }
                    }
                }
                if (LittleTopicNowIndex == LittleTopicFirstIndex) {
                    buttonleft.setVisibility(View.GONE);

                }
                if (LittleTopicNowIndex == LittleTopicLastIndex) {
                    buttonright.setVisibility(View.GONE);
                }
            }
        });

        // Stops speech first, then uses returnTop to pick the level to rebuild: the categories
        // from the topic list, or the topic list from a dialogue.
        buttonreturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ttsManager != null) {
                    ttsManager.shutStop();
                }
                if (returnTop == 1) {
                    BindListView();
                    lin_listscrll.setVisibility(View.VISIBLE);
                    lin_listtalk.setVisibility(View.GONE);

                    buttonleft.setVisibility(View.GONE);
                    buttonright.setVisibility(View.GONE);

                    buttonhelp.setVisibility(View.VISIBLE);
                } else {
                    if (returnTop == 2) {
                        // Rebuilds the topics of the saved category, and setting returnTop to 1
                        // makes the next return go to the categories.
                        LoadDyButton2(Savebtntxt);
                        lin_listscrll.setVisibility(View.VISIBLE);
                        lin_listtalk.setVisibility(View.GONE);

                        buttonleft.setVisibility(View.GONE);
                        buttonright.setVisibility(View.GONE);

                        buttonhelp.setVisibility(View.GONE);

                        returnTop = 1;
                    }
                }
            }

        });

        // Replays the current dialogue by reloading it, which rebuilds the bubbles and queues the
        // speech again; when speech is unavailable the user gets a hint toast but the reload still
        // happens.
        buttonlisten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonlistenISEnable == false)//如果text to speech 不可用就提醒user
                {
                    try {
                        Toast.makeText(activity, "請安裝 Google 文字轉語音(TTS) 或其他 TTS App.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LoadDyButton3(NowLgType, NowTopic, NowDlgDiff);

            }
        });
        buttonhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttsManager != null) {
                    ttsManager.shutStop();
                }
                alertAboutApp();

            }
        });

        // Stops speech and finishes this screen before opening SysActivity; finishing leads to
        // onDestroy, which shuts down both speech objects.
        buttonsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttsManager != null) {
                    ttsManager.shutStop();
                }


                finish();

                Intent it = new Intent(v.getContext(), SysActivity.class);
                startActivity(it);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the title to the contents label and rebuilds the category buttons, then shows the
     * scrolling button panel and hides the chat panel.
     */
    public void BindListView() {

        textviewtopic = findViewById(R.id.textviewtopicx);
        textviewtopic.setBackgroundResource(R.drawable.bg2);
        textviewtopic.setText("目錄");

        /**
         * 取出大標題,並自動產生按鈕
         */

        LoadDyButton();

        //先顯示目錄頁
        lin_listscrll.setVisibility(View.VISIBLE);
        // returnTop is set to 1 again after the rebuild, so the return button stays on the
        // category level.
        lin_listtalk.setVisibility(View.GONE);

        returnTop = 1;
    }

    /**
     * Speaks the English part of a tapped bubble, which is the text before the first newline.
     * LoadDyButton3 always builds bubbles as English plus "\n" plus optional Chinese, so
     * "Hello.\n你好" speaks "Hello.". The repeat count and speed come from sysf.
     */
    public void leftActions(View view){
        TextView MsgView = view.findViewById(R.id.txt_msg);
        String fullText = MsgView.getText().toString();
        String engText = fullText.substring(0, fullText.indexOf("\n"));

        int counts = sysf.s1times;
        String speed = sysf.s1speed;

        ttsManager.initQueue(engText, "eng", counts, speed);
    }

    /**
     * Same as leftActions, for bubbles on the right side; both use the s1 repeat count and speed.
     */
    public void rightActions(View view){
        TextView MsgView = view.findViewById(R.id.txt_msg);
        String fullText = MsgView.getText().toString();
        String engText = fullText.substring(0, fullText.indexOf("\n"));

        int counts = sysf.s1times;
        String speed = sysf.s1speed;

        ttsManager.initQueue(engText, "eng", counts, speed);
    }

    /**
     * Builds the top level: one button per distinct LgType and LgTypeChs pair, showing LgType when
     * sysF.ShowType is "1" and LgTypeChs otherwise. Tapping a button opens its topic list through
     * LoadDyButton2.
     */
    public void LoadDyButton() {

        if (ttsManager != null) {
            ttsManager.shutStop();
        }
        // The return, listen and arrow buttons make no sense on the top level, so they are hidden
        // and returnTop is reset.
        buttonreturn.setVisibility(View.GONE);
        buttonlisten.setVisibility(View.GONE);

        buttonleft.setVisibility(View.GONE);
        buttonright.setVisibility(View.GONE);
        returnTop = 1;

        mTlayout = findViewById(R.id.tlayout);
        // Old buttons are removed first, so a failed open or an empty result below leaves an empty
        // table rather than stale buttons.
        mTlayout.removeAllViews();

        sysF curf = new sysF();
        SQLiteDatabase db = null;
        try {
            // When the database cannot be opened the method returns with the table already
            // cleared.
            db = openOrCreateDatabase(getFilesDir() + curf.sdPath + curf.DbName, Context.MODE_PRIVATE, null);
        } catch (Exception e) {
            if (db != null) db.close();
            return;
        }

        // Grouping by both columns gives one row per category, ordered by the English and then the
        // Chinese name.
        StringBuilder sqlb = new StringBuilder();
        sqlb.append(" select LgType,LgTypeChs from  [LG_EngMroDlg] ");
        sqlb.append(" group by LgType,LgTypeChs ");
        sqlb.append(" order by LgType,LgTypeChs ");
        String sql = sqlb.toString();

        Cursor cursor = db.rawQuery(sql, null);
        // Loads the settings row, since the display language in ShowType decides which column
        // supplies the button text.
        sysF sysf = curf.getSysF();
        // With no categories the method returns and leaves the table empty.
        if (cursor != null && cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return;
        }

        // One slot per category; pos counts the slots filled and bounds the button loop below.
        int count = cursor.getCount();

        String[] btns = new String[count];
        for (int i = 0; i < count; i++) {
            btns[i] = "";
        }
        int pos = 0;
        while (cursor.moveToNext()) {
            String text = "";
            if (sysf.ShowType.equals("1")) {
                // Doubled apostrophes stored in the database are collapsed to one for display, so
                // "Let''s" shows as "Let's".
                text = cursor.getString(cursor.getColumnIndex("LgType")).trim().replaceAll("''", "'");
            } else {
                text = cursor.getString(cursor.getColumnIndex("LgTypeChs")).trim().replaceAll("''", "'");
            }
            btns[pos] = text;
            pos++;
        }
        cursor.close();
        db.close();
        // Two buttons per TableRow: a new row starts at each even index, so 5 categories give rows
        // of 2, 2 and 1.
        for (int i = 0; i < pos; i++) {
            if (i % 2 == 0) {
                tr = new TableRow(this);
                mTlayout.addView(tr);
            }
            final Button btn2 = new Button(this);

            /**
             * 放入圖片
             */

            btn2.setBackgroundResource(R.drawable.bg2);
            btn2.setCompoundDrawablePadding(1);
            // The icon is chosen by exact text, matching both traditional and simplified spellings
            // where they differ; any other text gets the search32 drawable.
            if (btns[i].equals("學校") || btns[i].equals("学校")) {
                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.school, 0, 0, 0);
            } else {
                if (btns[i].equals("交通")) {
                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.traffic, 0, 0, 0);
                } else {
                    if (btns[i].equals("住宿")) {
                        btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hotel, 0, 0, 0);
                    } else {
                        if (btns[i].equals("借還") || btns[i].equals("借还")) {
                            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.borrow, 0, 0, 0);
                        } else {
                            if (btns[i].equals("問候") || btns[i].equals("问候")) {
                                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sayhello, 0, 0, 0);
                            } else {
                                if (btns[i].equals("問路") || btns[i].equals("问路")) {
                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.askroad, 0, 0, 0);
                                } else {
                                    if (btns[i].equals("天氣") || btns[i].equals("天气")) {
                                        btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weather, 0, 0, 0);
                                    } else {
                                        if (btns[i].equals("居家")) {
                                            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.house, 0, 0, 0);
                                        } else {
                                            if (btns[i].equals("房屋")) {
                                                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home, 0, 0, 0);
                                            } else {
                                                if (btns[i].equals("書籍") || btns[i].equals("书籍")) {
                                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.book, 0, 0, 0);
                                                } else {
                                                    if (btns[i].equals("會議") || btns[i].equals("会议")) {
                                                        btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.meeting, 0, 0, 0);
                                                    } else {
                                                        if (btns[i].equals("服飾") || btns[i].equals("服饰")) {
                                                            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fuku, 0, 0, 0);
                                                        } else {
                                                            if (btns[i].equals("餐飲") || btns[i].equals("餐饮")) {
                                                                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.restaurent, 0, 0, 0);
                                                            } else {
                                                                if (btns[i].equals("電話") || btns[i].equals("电话")) {
                                                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tel, 0, 0, 0);
                                                                } else {
                                                                    if (btns[i].equals("約會見面") || btns[i].equals("约会见面")) {
                                                                        btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date, 0, 0, 0);
                                                                    } else {
                                                                        if (btns[i].equals("聊天")) {
                                                                            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat, 0, 0, 0);
                                                                        } else {
                                                                            if (btns[i].equals("詢問") || btns[i].equals("询问")) {
                                                                                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ask, 0, 0, 0);
                                                                            } else {
                                                                                if (btns[i].equals("購物") || btns[i].equals("购物")) {
                                                                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shopping, 0, 0, 0);
                                                                                } else {
                                                                                    if (btns[i].equals("道別分手") || btns[i].equals("道别分手")) {
                                                                                        btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leave, 0, 0, 0);
                                                                                    } else {
                                                                                        if (btns[i].equals("職場") || btns[i].equals("职场")) {
                                                                                            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.career, 0, 0, 0);
                                                                                        } else {
                                                                                            if (btns[i].equals("休閒") || btns[i].equals("休闲")) {
                                                                                                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.happy, 0, 0, 0);
                                                                                            } else {
                                                                                                if (btns[i].equals("健康")) {
                                                                                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.health, 0, 0, 0);
                                                                                                } else {
                                                                                                    if (btns[i].equals("能力")) {
                                                                                                        btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.able, 0, 0, 0);
                                                                                                    } else {
                                                                                                        if (btns[i].equals("情緒") || btns[i].equals("情绪")) {
                                                                                                            btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emotion, 0, 0, 0);
                                                                                                        } else {
                                                                                                            if (btns[i].equals("戀愛") || btns[i].equals("恋爱")) {
                                                                                                                btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love, 0, 0, 0);
                                                                                                            } else {
                                                                                                                if (btns[i].equals("安全")) {
                                                                                                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.safe, 0, 0, 0);
                                                                                                                } else {
                                                                                                                    btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search32, 0, 0, 0);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            btn2.setTextColor(Color.BLACK);
            btn2.setText(btns[i]);
            btn2.setId(pos);
            // The final copy of the displayed text is what the click handler passes on, and
            // LoadDyButton2 matches it against LgType or LgTypeChs according to ShowType.
            final String btntxt = btn2.getText() + "";

            /**
             * 秀出子選單
             */
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    buttonreturn.setVisibility(View.VISIBLE);

                    LoadDyButton2(btntxt);
                }
            });
            //adding button to tablerow
            tr.addView(btn2
            );
        }
    }

    /**
     * Builds the second level for one category: one button per topic, with titles and DlgDiff keys
     * stored in the parallel arrays that the arrows index into. Tapping a topic recomputes the
     * neighbours, loads the dialogue and records it as current.
     */
    public void LoadDyButton2(String lgType) {

        buttonhelp.setVisibility(View.GONE);
        buttonlisten.setVisibility(View.GONE);


        // Saved so the return button can rebuild this same list from a dialogue.
        Savebtntxt = lgType;

        mTlayout = findViewById(R.id.tlayout);
        mTlayout.removeAllViews();

        textviewtopic = findViewById(R.id.textviewtopicx);
        textviewtopic.setText("主題:" + lgType);

        sysF curf = new sysF();
        SQLiteDatabase db = null;
        int count = 0;
        StringBuilder sqlb = new StringBuilder();
        // Joins each dialogue row to its sub-table row and to the distinct DlgDiff and WCounts
        // pairs, so topics can be ordered by word count.
        sqlb.append(" select p1.DlgDiff,LgType,LgTypeChs,TOPIC,TOPICChs ,p3.WCounts ");
        sqlb.append(" from  [LG_EngMroDlg] p1 ");
        sqlb.append(" inner join [LG_EngMroDlgSub] p2 ");
        sqlb.append(" on p1.DlgSubNoM=p2.DlgSubNoS ");
        sqlb.append(" inner join ( ");
        sqlb.append("   SELECT  [DlgDiff] ,[WCounts] ");
        sqlb.append("   FROM [LG_EngMroDlg] ");
        sqlb.append("   group by [DlgDiff] ,[WCounts] ");
        sqlb.append("   ) p3 ");
        sqlb.append("   on p1.DlgDiff = p3.DlgDiff ");
        sqlb.append("   where  p2.TOPICChs <> '' ");
        sysF sysf = curf.getSysF();
        // Filters on the column that matches the displayed category text: LgType when ShowType is
        // "1", otherwise LgTypeChs, each requiring a non-empty topic in that language.
        if (sysf.ShowType.equals("1")) {
            sqlb.append(" and LgType=? and  TOPIC <> '' ");
        } else {
            sqlb.append(" and LgTypeChs=? and  TOPICChs <> '' ");
        }
        // Order is category, ascending WCounts, then DlgDiff and topic descending; button order
        // and arrow order both follow it.
        sqlb.append("   order by p1.Lgtype,p3.WCounts,p3.DlgDiff  desc , p2.topic desc ");
        String sql = sqlb.toString();

        db = openOrCreateDatabase(getFilesDir() + curf.sdPath + curf.DbName, Context.MODE_PRIVATE, null);

        // The category text is bound as a parameter after trimming, so quotes in it need no
        // escaping.
        Cursor cursor = db.rawQuery(sql, new String[]{lgType.trim()});


        // With no topics the method returns, leaving the table empty from the clear above and
        // keeping the topic arrays of the previous category.
        if (cursor != null && cursor.getCount() == 0) {

            cursor.close();
            db.close();

            return;
        }
        mTlayout.removeAllViews();
        count = cursor.getCount();
        // New arrays replace those of the previous category, so any arrow index from before must
        // be recomputed, which the topic click does.
        mTextofButton2 = new String[count];
        mTextofDlgDiff2 = new String[count];
        for (int i = 0; i < count; i++) {
            mTextofButton2[i] = "";
            mTextofDlgDiff2[i] = "";
        }
        int pos = 0;
        while (cursor.moveToNext()) {
            String text = "";
            if (sysf.ShowType.equals("1")) {
                text = cursor.getString(cursor.getColumnIndex("TOPIC")).trim().replaceAll("''", "'");
            } else {
                text = cursor.getString(cursor.getColumnIndex("TOPICChs")).trim().replaceAll("''", "'");
            }

            DlgDiff = cursor.getString(cursor.getColumnIndex("DlgDiff")).trim();
            mTextofButton2[pos] = text;
            mTextofDlgDiff2[pos] = DlgDiff;

            // Assigned on every row, so after the loop First is 0 and Last is count - 1.
            LittleTopicFirstIndex = 0;
            LittleTopicLastIndex = count - 1;

            pos++;
        }
        cursor.close();
        db.close();
        // Each topic button gets a distinct id counting up from 10000.
        int j = 10000;
        for (int i = 0; i < pos; i++) {
            if (i % 2 == 0) {
                tr = new TableRow(this);
                mTlayout.addView(tr);
            }
            final Button btn2 = new Button(this);
            final String topic = mTextofButton2[i];

            final String topicDlgDiff = mTextofDlgDiff2[i];

            btn2.setTextColor(Color.BLACK);
            btn2.setText(topic);
            btn2.setTag(i);
            btn2.setBackgroundResource(R.drawable.bg2);

            if (i >= 1) {
                LittleTopicUpIndex = i - 1;
                LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                if (i >= i) {
                    LittleTopicDownIndex = i;
                    LittleTopicUp = mTextofButton2[i];
                } else {
                    LittleTopicDownIndex = i + 1;
                    LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                }
            } else {
                LittleTopicUpIndex = 0;
                LittleTopicUp = mTextofButton2[0];
                LittleTopicDownIndex = 1;
                LittleTopicDown = mTextofButton2[1];
            }

            // The tag set above holds the topic's array index, which the click handler reads back
            // as the current position.
            btn2.setId(j);

            /**
             * 秀出對話內容
             */
            btn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    buttonlisten.setVisibility(View.VISIBLE);

                    buttonleft.setVisibility(View.VISIBLE);
                    buttonright.setVisibility(View.VISIBLE);

                    buttonreturn.setVisibility(View.VISIBLE);


                    lin_listscrll.setVisibility(View.GONE);
                    lin_listtalk.setVisibility(View.VISIBLE);

                    // The tapped button's index becomes current; with 3 topics, tapping index 0
                    // gives Up 0 and Down 1 with the left arrow hidden, and tapping index 2 gives
                    // Up 1 and Down 2 with the right arrow hidden.
                    LittleTopicNowIndex = (int) btn2.getTag();

                    if (LittleTopicNowIndex == LittleTopicFirstIndex) {
                        LittleTopicUpIndex = LittleTopicFirstIndex;
                        LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                        if (LittleTopicNowIndex == LittleTopicLastIndex) {
                            LittleTopicDownIndex = LittleTopicLastIndex;
                            LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                        } else {
                            if (LittleTopicNowIndex < LittleTopicLastIndex) {
                                LittleTopicDownIndex = LittleTopicNowIndex + 1;
                                LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                            }

                        }
                    } else {
                        if (LittleTopicNowIndex > LittleTopicFirstIndex) {
                            LittleTopicUpIndex = LittleTopicNowIndex - 1;
                            LittleTopicUp = mTextofButton2[LittleTopicUpIndex];
                            if (LittleTopicNowIndex == LittleTopicLastIndex) {
                                LittleTopicDownIndex = LittleTopicLastIndex;
                                LittleTopicDown = mTextofButton2[LittleTopicDownIndex];

                            } else {
                                if (LittleTopicNowIndex < LittleTopicLastIndex) {
                                    LittleTopicDownIndex = LittleTopicNowIndex + 1;
                                    LittleTopicDown = mTextofButton2[LittleTopicDownIndex];
                                }

                            }
                        } else {
                            if (LittleTopicNowIndex == LittleTopicLastIndex) {
                                LittleTopicDownIndex = LittleTopicLastIndex;
                                LittleTopicDown = mTextofButton2[LittleTopicDownIndex];

                            }
                        }
                    }
                    if (LittleTopicNowIndex == LittleTopicFirstIndex) {
                        buttonleft.setVisibility(View.GONE);
                    }

                    if (LittleTopicNowIndex == LittleTopicLastIndex) {
                        buttonright.setVisibility(View.GONE);
                    }

                    LoadDyButton3(lgType, topic, topicDlgDiff);
                    // These are saved after loading, so that listen, left and right can reload or
                    // step from this dialogue. NowLgType keeps the category text for the title.
                    NowLgType = lgType;
                    NowTopic = topic;
                    NowDlgDiff = topicDlgDiff;
                    returnTop = 2;
                }
            });

            //adding button to tablerow
            tr.addView(btn2);

            j = j + 1;
        }
    }


    /**
     * Shows one dialogue: HeaderTxt and SubHeaderTxt form the title, and HeaderNo is the DlgDiff
     * that selects the rows. Rows alternate left and right bubbles and are also collected per
     * side, then the English lines are queued for speech in pairs, with repeats taken from the
     * s1times setting.
     */
    public void LoadDyButton3(String HeaderTxt, String SubHeaderTxt, String HeaderNo) {

        adapter.clear();
        String sound1;
        // Announcement lines such as the round counter are queued with this count, so they are
        // spoken once whatever the repeat setting.
        int StartPoint = 1; //提示語音只念一次
        isMine = true;
        /**
         * 目錄標題文字
         */

        textviewtopic = findViewById(R.id.textviewtopicx);
        // The title shows category and topic, for example "School:Greeting".
        textviewtopic.setText(HeaderTxt + ":" + SubHeaderTxt);


        StringBuilder sqlb = new StringBuilder();
        sqlb.append(" select Eng,Cht,Chs  from  [LG_EngMroDlg] p1 ");
        sqlb.append(" inner join [LG_EngMroDlgSub] p2 ");
        sqlb.append(" on p1.DlgSubNoM=p2.DlgSubNoS ");
        // HeaderNo goes straight into the SQL text, so it must be a numeric DlgDiff, as read by
        // LoadDyButton2.
        sqlb.append(" where DlgDiff = " + HeaderNo + "  ");
        sqlb.append(" order by p1.DlgDiff,p2.DlgSubNoS,p1.LgType,p1.DlgNo ");
        String sql = sqlb.toString();
        sysF curf = new sysF().getSysF();
        SQLiteDatabase db = null;
        int count = 0;

        db = openOrCreateDatabase(getFilesDir() + curf.sdPath + curf.DbName, Context.MODE_PRIVATE, null);

        Cursor c = db.rawQuery(sql, null);
        // With no rows the adapter stays cleared and nothing is queued for speech.
        if (c != null && c.getCount() == 0) {
            c.close();
            db.close();
            return;
        }
        count = c.getCount();

        String[] es = new String[count];
        for (int i = 0; i < count; i++) {
            es[i] = "";
        }
        // Side counters restart per dialogue; they also index the per-side arrays a and c1.
        EngLeftCount = 0;
        EngRightCount = 0;

        /**
         * 取出所有的eng
         */
        String a[] = new String[count];     //LEFT ENG
        String c1[] = new String[count];  //right eng
        String ChnAll = "";

        // Each row yields its English line plus the Chinese line in the column picked by ShowType:
        // Cht when it is "1", otherwise Chs.
        while (c.moveToNext()) {

            String eng = c.getString(c.getColumnIndex("Eng")).trim();
            String cht = "";
            if (curf.ShowType.equals("1")) {
                cht = c.getString(c.getColumnIndex("Cht")).trim();
            } else {
                cht = c.getString(c.getColumnIndex("Chs")).trim();
            }

            // When the translation is hidden the Chinese text is blanked, so each bubble holds the
            // English line and a trailing newline.
            if (curf.ShowChineseType.equals("1")) {
                ChnAll += cht + "</br>";
            } else {
                cht = "";
            }

            ChatMessage message;
            // Rows 0, 2, 4 go to the left and rows 1, 3 to the right; 5 rows give EngLeftCount 3
            // and EngRightCount 2.
            if (isMine == true) {
                //1.左邊訊息
                if (curf.ShowChineseType.equals("1")) {
                    message = new ChatMessage(eng + "\n" + cht, isMine);
                } else {
                    message = new ChatMessage(eng + "\n", isMine);
                }

                chatMessages.add(message);
                adapter.notifyDataSetChanged();
                isMine = false;
                a[EngLeftCount] = eng;
                EngLeftCount++;

            } else {         //2.右邊訊息
                message = new ChatMessage(eng + "\n" + cht, isMine);

                chatMessages.add(message);
                adapter.notifyDataSetChanged();

                isMine = true;

                c1[EngRightCount] = eng;
                EngRightCount++;
            }

        }
        c.close();
        db.close();

        /**
         *  先取出語音重覆 ,語音速度
         */

        int counts = 10;   //每句重覆次數
        // counts is the repeat count per line and counts2 the number of rounds over the whole
        // dialogue. s1times maps as: 1 to 1 and 1, 2 to 3 per line, 3 to 5, 4 keeps 10, 5 to 20, 6
        // to 50, 7 to 3 rounds, 8 to 5 rounds, 9 to 10 rounds, 0 to 1 per line with 20 rounds, and
        // any other value to 0 and 0, which queues nothing.
        int counts2 = 20;  //整篇重覆次數
        String s1speed = curf.s1speed;
        if (curf.s1times == 1) {
            counts2 = 1;
            counts = 1;
        } else {
            if (curf.s1times == 2) {
                counts2 = 1;
                counts = 3;
            } else {
                if (curf.s1times == 3) {
                    counts2 = 1;
                    counts = 5;
                } else {
                    if (curf.s1times == 4) {
                        counts2 = 1;
                    } else {
                        if (curf.s1times == 5) {
                            counts2 = 1;
                            counts = 20;
                        } else {
                            if (curf.s1times == 6) {
                                counts2 = 1;
                                counts = 50;
                            } else {
                                if (curf.s1times == 7) {
                                    counts2 = 3;
                                    counts = 1;
                                } else {
                                    if (curf.s1times == 8) {
                                        counts2 = 5;
                                        counts = 1;
                                    } else {
                                        if (curf.s1times == 9) {
                                            counts2 = 10;
                                            counts = 1;
                                        } else {
                                            if (curf.s1times == 0) {
                                                counts = 1;
                                            } else {
                                                counts2 = 0;
                                                counts = 0;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Equal sides: each round queues left line i, then right line i. With s1times 7 and two
        // pairs the queue is "Repeat 3 times total.", then for each round "Repeat n." followed by
        // a0, c0, a1, c1, each spoken once.
        if (EngLeftCount == EngRightCount) {

            // The round announcements are queued only when there is more than one round.
            if (counts2 > 1) {
                ttsManager.initQueue("Repeat " + counts2 + " times total.", "eng", StartPoint, s1speed);
            }

            for (int round = 0; round < counts2; round++) {
                if (counts2 > 1) {
                    ttsManager.initQueue("Repeat " + (round + 1) + ".", "eng", StartPoint, s1speed);
                }

                for (int line = 0; line < EngLeftCount; line++) {
                    sound1 = a[line];
                    ttsManager.initQueue(sound1, "eng", counts, s1speed);       //左邊語音

                    sound1 = c1[line];
                    ttsManager.initQueue(sound1, "eng", counts, s1speed);   //右邊語音
                }
            }

        } else {
            // The left side can be longer by exactly one line, when the dialogue has an odd row
            // count; right never exceeds left, so no other branch is needed.
            if (EngLeftCount > EngRightCount) {

                if (counts2 > 1) {
                    ttsManager.initQueue("Repeat " + counts2 + " times total.", "eng", StartPoint, s1speed);
                }
                for (int round = 0; round < counts2; round++) {

                    if (counts2 > 1) {
                        ttsManager.initQueue("Repeat " + (round + 1) + ".", "eng", StartPoint, s1speed);
                    }
                    for (int line = 0; line < EngLeftCount; line++) {
                        sound1 = a[line];
                        ttsManager.initQueue(sound1, "eng", counts, s1speed);

                        // The last left line has no reply, so its right slot is skipped: with 3
                        // left and 2 right lines a round queues a0, c0, a1, c1, a2.
                        if (line != EngRightCount) {
                            sound1 = c1[line];
                            ttsManager.initQueue(sound1, "eng", counts, s1speed);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog, runs SearchResult on a new thread, and dismisses the
     * dialog when that thread finishes, whether the search succeeded or threw.
     */
    private void openprogresdialog() {
        final ProgressDialog progDailog = ProgressDialog.show(this, "Loading.....", "Please wait.", true);
        new Thread() {
            public void run() {
                try {
                    SearchResult();
                } catch (Exception e) {
                    Log.d("openprogresdialog1", e.getMessage().trim());
                    Log.e("openprogresdialog2", e.getMessage().trim());
                }
                progDailog.dismiss();
            }
        }.start();
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Reset on every result, so the flag only reflects the latest check.
        CheckTTSisOK = false; //初始設定 devIce 沒有設 Text to Speech

        // Only the voice-data check started in onCreate is handled; other request codes are
        // ignored.
        if (requestCode == REQ_TTS_STATUS_CHECK) {
            switch (resultCode) {
                case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
                    try {
                        Toast.makeText(getApplicationContext(), "Text to speech Already Installed", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CheckTTSisOK = true;//設定 devIce 有設 Text to Speech
                    break;
                // Bad or missing voice data opens the engine's installer; this screen does not
                // wait for it.
                case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
                case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
                    // Missing data, install it
                    Intent installData = new Intent();
                    installData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installData);
                    break;
                default:
                    Log.e(TAG, "Got a failure. TTS not available");
                    break;
            }
        }
    }


    /**
     * Increments OnitemSelect2 and returns early when either spinner has no selection. Otherwise
     * it combines the two selections: s0 "2" and s1 "3" give 1000 + 200 + 100 = 1300.
     */
    public void dvshow() {

        if (++OnitemSelect2 >= 1) {


            if (s0.getSelectedItem() == null) {
                return;
            }
            if (s1.getSelectedItem() == null) {
                return;
            }

            int X1 = (Integer.valueOf(s0.getSelectedItem().toString()) - 1) * 1000;
            int X2 = (Integer.valueOf(s1.getSelectedItem().toString()) - 1) * 100;
            int X3 = 100;
            int Y0 = X1 + X2 + X3;
        }
    }

    /**
     * Returns a new sysF whose first language is eng and second is cht; it does not read the
     * database.
     */
    public sysF Setup() {
        sysF sysf = new sysF();
        sysf.s1Language = "eng";
        sysf.s2Language = "cht";

        return sysf;
    }

    /**
     * Reads the Position column, discarding the result, and then replaces sysf with the settings
     * loaded from the database by getSysF.
     */
    public void RetnSel() {

        read_LG_sys("Position").trim();

        sysf = sysf.getSysF();

    }

    /**
     * Shows a long toast and starts a one-second timer whose onFinish cancels it, so the toast
     * stays up for about one second.
     */
    public void showToast(String text) {
        try {
            mToastToShow = Toast.makeText(this, text, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The one-second timer with a one-second interval ticks once at start, re-showing the same
        // toast, then finishes.
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            @Override
            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        mToastToShow.show();
        countDownTimer.start();
    }

    /**
     * 依字串長度決定 Toast 顯示時間
     *
     * @param ShowText
     */
    public void ToastBest(String ShowText) {

        try {

            timer = 500;
            timerBase = 1000;


            // Display time grows with the text length: up to 10 characters gives a 500 ms timer
            // with 500 ms ticks, 11 to 20 gives 1000 and 1000, longer gives 2000 and 1000. "Good
            // morning, friend" has 20 characters, so it gets 1000 ms.
            if (ShowText.length() <= 10) {
                timer = 500;
                timerBase = 500;
            } else if (ShowText.length() >= 11 && ShowText.length() <= 20) {
                timer = 1000;

                timerBase = 1000;
            } else {
                timer = 2000;
                timerBase = 1000;
            }
            // Set the toast and duration

            try {
                toaster = Toast.makeText(activity,
                        ShowText, Toast.LENGTH_SHORT);
                toaster.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each tick re-shows the toast so it stays visible, and onFinish cancels it when the
            // timer ends.
            CountDownTimer cnt = new CountDownTimer(timer, timerBase) { // set date and base

                @Override
                public void onTick(long millisUntilFinished) {
                    toaster.show(); // toaster start
                }

                @Override
                public void onFinish() {
                    toaster.cancel();// toaster cancel
                }
            };
            cnt.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a centred short toast and cancels it after a delay that depends on length: up to 10
     * characters 600 ms, 11 to 20 1100 ms, longer 2000 ms. A 15-character message disappears after
     * 1100 ms.
     */
    public void NewToast(String ShowMsg) {

        try {

            int counts = 300;
            if (ShowMsg.length() <= 10) {
                counts = 600;
            } else if (ShowMsg.length() >= 11 && ShowMsg.length() <= 20) {

                counts = 1100;
            } else
                counts = 2000;

            final Toast toast = Toast.makeText(activity,
                    ShowMsg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();


            // The Handler is tied to the calling thread's Looper, so NewToast must be called from
            // a thread that has one, such as the UI thread; otherwise the exception is caught and
            // only printed.
            Handler mHandler = new Handler();

            int finalCounts = counts;
            mHandler.postDelayed(new Runnable() {

                public void run() {
                    if (toast != null) {
                        toast.cancel();
                    }
                }
            }, finalCounts);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    public void HideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
        );


    }

    /**
     * Passes 1000 as the maximum and the current TotCount on to BindMainSpinner0.
     */
    public void ShowAll() {

        int posWs = 1000;
        BindMainSpinner0(posWs, TotCount);
    }

    /**
     * Forwards to callToast, which also advances the rComeDown counter.
     */
    public void MainToast(String text) {
        callToast(text);
    }

    /**
     * Counts LG_SxAnalysisX rows in the NDG bucket given by iFound: 30 counts rows with NDG 30 to
     * 39, and values other than 10 to 50 in steps of 10 count every row. A failed query is logged
     * and returns 0.
     */
    public int iCount(int iFound) {
        Cursor c = null;
        String sqlFind = "";
        int count = 0;
        sysF curf = new sysF();
        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase db = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);
        try {
            StringBuilder sqlb = new StringBuilder();
            sqlb.append(" SELECT * FROM LG_SxAnalysisX    ");
            sqlb.append(" where 1 = 1  ");
            sqlFind = sqlb.toString();
            // The bucket filter is appended as plain text; the leading " where 1 = 1 " lets every
            // bucket start with " and".
            if (iFound == 40) {
                sqlFind += " and NDG >= 40 and NDG <= 49  ";
            } else if (iFound == 50) {
                sqlFind += " and NDG >= 50 and NDG <= 59";
            } else if (iFound == 30) {
                sqlFind += " and NDG >= 30 and NDG <= 39";
            } else if (iFound == 20) {
                sqlFind += " and NDG >= 20 and NDG <= 29";
            } else if (iFound == 10) {
                sqlFind += " and NDG >= 10 and NDG <= 19";
            }
            // A cursor with no rows gives a count of 0.
            c = db.rawQuery(sqlFind, null);
            if (c != null) {
                count = c.getCount();
            }
        } catch (Exception ex) {
            String temp = ex.getMessage();
            Log.d(" existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + temp);
        } finally {
            if (c != null) c.close();
            db.close();
        }
        return count;
    }

    /**
     * 取出指定難度的第一個題目號碼
     *
     * @param iFound
     * @return 題目號碼
     */
    public String Nno(int iFound) {
        Cursor c = null;
        String sqlFind = "";
        sysF curf = new sysF();
        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase db = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);
        String firstNo = "";
        try {
            StringBuilder sqlb = new StringBuilder();
            sqlb.append(" SELECT SxNoX FROM LG_SxAnalysisX    ");
            sqlb.append(" where 1 = 1  ");
            sqlFind = sqlb.toString();
            if (iFound == 40) {
                sqlFind += " and NDG >= 40 and NDG <= 49  ";
            } else if (iFound == 50) {
                sqlFind += " and NDG >= 50 and NDG <= 59 ";
            } else if (iFound == 30) {
                sqlFind += " and NDG >= 30 and NDG <= 39 ";
            } else if (iFound == 20) {
                sqlFind += " and NDG >= 20 and NDG <= 29 ";
            } else if (iFound == 10) {
                sqlFind += " and NDG >= 10 and NDG <= 19 ";
            }

            // Sorting by the number and taking one row gives the smallest SxNoX in the bucket;
            // SQLite matches column names regardless of case, so SxNox names the same column. An
            // empty bucket or a failed query returns "".
            sqlFind += " order by  SxNox  LIMIT 1  ";
            c = db.rawQuery(sqlFind, null);
            if (c != null) {
                while (c.moveToNext()) {
                    firstNo = c.getString(c.getColumnIndex("SxNoX"));
                }

            }
        } catch (Exception ex) {
            String temp = ex.getMessage();
            Log.d(" existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + temp);
        } finally {
            if (c != null) c.close();
            db.close();
        }

        return firstNo;
    }

    /**
     * Returns the SxNoX at position aRef in the bucket chosen by the field ndg, ordered by NDG
     * descending and then SxNoX, and stores its numeric value in iNowNo. aRef 0 gives the first
     * row and 5 the sixth; an offset past the end returns "" and leaves iNowNo unchanged.
     */
    private String ReadNext(int aRef) {
        String IRef = "";
        Cursor c = null;
        String sqlFind = "";

        sysF curf = new sysF();
        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase db = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);
        try {
            StringBuilder sqlb = new StringBuilder();
            sqlb.append(" SELECT SxNoX FROM LG_SxAnalysisX    ");
            sqlb.append(" where 1 = 1  ");
            sqlFind = sqlb.toString();
            // The bucket comes from the field ndg, not from a parameter, so callers pick it by
            // setting ndg first.
            if (ndg == 40) {
                sqlFind += " and NDG >= 40 and NDG <= 49  ";
            } else if (ndg == 50) {
                sqlFind += " and NDG >= 50 and NDG <= 59";
            } else if (ndg == 30) {
                sqlFind += " and NDG >= 30 and NDG <= 39";
            } else if (ndg == 20) {
                sqlFind += " and NDG >= 20 and NDG <= 29";
            } else if (ndg == 10) {
                sqlFind += " and NDG >= 10 and NDG <= 19";
            }

            sqlFind += " order by   NDG desc , SxNoX  ";
            // LIMIT 1 OFFSET aRef reads exactly one row, the one at zero-based position aRef.
            sqlFind += " LIMIT 1 OFFSET ( " + aRef + " ) ";
            c = db.rawQuery(sqlFind, null);
            if (c != null) {
                while (c.moveToNext()) {
                    IRef = c.getString(c.getColumnIndex("SxNoX"));
                    // IRef is assigned before parsing, so a non-numeric value is still returned
                    // while the parse failure is only logged.
                    iNowNo = Integer.parseInt(IRef);
                }

            }
        } catch (Exception ex) {
            String temp = ex.getMessage();
            Log.d(" existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + temp);
        } finally {
            if (c != null) c.close();
            db.close();
        }
        return IRef;
    }

    TextView tvanalysis;

    /**
     * Builds an HTML analysis of one sentence from LG_SxAnalysisX and its sub-table and shows it
     * in tvanalysis: one line per token with the token in dark red, its analysis, then its reading
     * and romanization.
     */
    private void ReadData(String SxNo) {
        Cursor c = null;

        String sqlFind = "";

        sysF curf = new sysF();
        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase db = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);

        try {
            StringBuilder sqlb = new StringBuilder();
            sqlb.append(" SELECT  p1.SxNoX as NowNo, SxM as Jpn, SxTrs as Chn ");
            sqlb.append(" ,p2.Sx ,p2.SxAna ");
            // A token 何 inside a sentence containing 何です gets the reading なん and romanization nan
            // instead of the stored ones; romanization is always lower-cased.
            sqlb.append(" ,case when p2.Sx='何' and SxM like '%何です%' then 'なん' else p2.SxHiragana end  as Hara ");
            sqlb.append(" ,LOWER((case when p2.Sx='何' and SxM like '%何です%' then 'nan' else p2.SxRoma end))  as Roma ");

            sqlb.append(" FROM      LG_SxAnalysisX p1 ");
            sqlb.append(" inner join LG_SxAnalysisXSub p2 ");
            sqlb.append(" on p1.SxNoX=p2.SxNoX ");
            sqlb.append(" where p1.SxNoX =  " + SxNo + " ");
            // Punctuation tokens are excluded, so only words produce lines.
            sqlb.append(" and Sx <> '。' and Sx <> '、' and Sx <> '!' ");
            sqlb.append(" and Sx <> '(' and Sx <> ')' and Sx <> '「' and Sx <> '」'  ");
            sqlb.append(" and Sx <> ':'  ");
            sqlb.append(" and Sx <> '？'  ");
            if (ndg == 40) {
                sqlb.append(" and NDG >= 40 and NDG <= 49  ");
            } else if (ndg == 50) {
                sqlb.append(" and NDG >= 50 and NDG <= 59");
            } else if (ndg == 30) {
                sqlb.append(" and NDG >= 30 and NDG <= 39");
            } else if (ndg == 20) {
                sqlb.append(" and NDG >= 20 and NDG <= 29");
            } else if (ndg == 10) {
                sqlb.append(" and NDG >= 10 and NDG <= 19");
            }
            // The same NDG bucket as ReadNext is applied, so a sentence outside the bucket
            // produces no rows.
            sqlb.append(" order by   NDG desc , p1.SxNoX ");
            c = db.rawQuery(sqlb.toString(), null);
            if (c != null) {

                String Sx = "";
                String SxAna = "";
                String Cht = "";
                String hira = "";
                String roma = "";

                // With no rows the method returns without touching tvanalysis; the finally block
                // still closes the cursor and database.
                if (c.getCount()==0){
                    return;
                }
                String NowNo = "";
                String Jpn = "";

                String tvanal = "";
                while (c.moveToNext()) {
                    NowNo = c.getString(c.getColumnIndex("NowNo")).trim();
                    Jpn = c.getString(c.getColumnIndex("Jpn")).trim();
                    Cht = c.getString(c.getColumnIndex("Chn")).trim();

                    Sx = c.getString(c.getColumnIndex("Sx")).trim();
                    SxAna = c.getString(c.getColumnIndex("SxAna")).trim();

                    hira = c.getString(c.getColumnIndex("Hara")).trim();
                    roma = c.getString(c.getColumnIndex("Roma")).trim();

                    // Each line reads token : analysis | reading | romanization, and when the
                    // reading is empty its segment is left out, giving token : analysis |
                    // romanization.
                    String SxFont = "<font color=#aa0000>" + Sx + "</font>";
                   if (hira.equals("")){
                       tvanal = tvanal + SxFont + " : " + SxAna + " | " + roma + " <br/>";
                   }else{
                       tvanal = tvanal + SxFont + " : " + SxAna + " | " + hira + " | " + roma + " <br/>";
                   }
                }

                Spanned spanTxt;

                spanTxt = fromHtml(tvanal);

                tvanalysis.setText(spanTxt);
            }
        } catch (Exception ex) {
            String temp = ex.getMessage();
            Log.d(" existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + temp);
        } finally {
            if (c != null) c.close();
            db.close();
        }
    }

    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 added the flags overload. Older releases only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Sets rMax from the larger of the two repeat counts times (sParaTimes - 1): s1times 2,
     * s2times 1 and sParaTimes 10 give 2 × 9 = 18. Each call advances rComeDown; once it reaches
     * rMax, callChangeImage runs and the counter restarts at 0.
     */
    public void callToast(String mText) {
        sysF sysf = new sysF().getSysF();

        // When both counts are equal the first branch applies; the else branch only runs when
        // s2times is strictly larger.
        if (sysf.s1times >= sysf.s2times)
        {
            rMax = sysf.s1times * (sysf.sParaTimes - 1);  //sParaTimes
        } else {
            if (sysf.s2times >= sysf.s1times)
            {
                rMax = sysf.s2times * (sysf.sParaTimes - 1);  //sParaTimes
            }
        }
        rComeDown = rComeDown + 1;
        isRunning = false;
        // With sParaTimes 1, rMax is 0, so every call triggers callChangeImage.
        if (rComeDown >= rMax) {
            callChangeImage();
            rComeDown = 0;
        }
        NewToast(mText);

    }

    public void callChangeImage() {
    }

    /**
     * When checked, landscape is requested only if the current orientation is undefined; when
     * unchecked the system chooses the orientation again.
     */
    public void onCheckedChanged(boolean checked) {
        try {  // When the toggle button is 'on', set the orientation to landscape.
            if (checked) {
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_UNDEFINED) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {    // When the toggle button is off, let the system handle
                // the orientation.
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次建立資料夾時,將 assets 內的資料庫複製到手機內存
     */
    private void ChkDbfile() {
        File file = new File(getFilesDir(), sysf.sdPath);
        try {
            // Copying happens only on the run that creates the data folder, and only when the
            // database file is not already there.
            if (!file.exists()) {
                boolean isCreated = file.mkdirs();

                if (isCreated && !new File(getFilesDir() + sysf.sdPath + sysf.DbName).exists()) {
                    copyAssets();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream; the caller owns both streams
     * and closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * 將 assets 內的所有檔案複製到手機內存
     */

    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // Lists the top level of the assets; each entry is copied under the same name into the
            // data folder.
            files = assetManager.list("");
        } catch (IOException e) {
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);
                File outFile = new File(getFilesDir() + sysf.sdPath, filename);
                out = new FileOutputStream(outFile);
                // An IOException for one file is swallowed, so the remaining files are still
                // copied; the finally block closes both streams separately so a failure closing
                // one still closes the other.
                copyFile(in, out);
            } catch (IOException e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
        }
    }

    /**
     * Returns the LoveData text of row no in LG_XWebData. A missing row makes getString throw on
     * the empty cursor, which is caught, so "-1" comes back; "-2" is only used when rawQuery
     * returns no cursor.
     */
    public String ReadLoveData(String no) {
        String LoveData = "-1";
        sysF curf = new sysF();
        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase dbs = activity.openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);  //open database
        Cursor c = null;
        // no goes straight into the SQL text, so it must be a numeric row number.
        String sql = " SELECT LoveData FROM LG_XWebData Where no = " + no + "   ";

        try {
            c = dbs.rawQuery(sql, null);

            if (c != null) {
                c.moveToFirst();
                LoveData = c.getString(c.getColumnIndex("LoveData"));
            } else {
                LoveData = "-2";
            }

        } catch (Exception ex) {

        } finally {
            if (c != null) c.close();
            dbs.close();
        }
        return LoveData;
    }

    /**
     * Inserts the default settings row when LG_sysF is empty, for example the first run after
     * copying the database; an existing row is left alone and a failed insert is ignored.
     */
    public void InsertOneRecord() {
        /**
         * 一開始預設有值
         */
        sysf = new sysF();
        SQLiteDatabase db = openOrCreateDatabase(getFilesDir() + sysf.sdPath + sysf.DbName, Context.MODE_PRIVATE, null);  //open database
        // Every read of settings uses the first row, so this method keeps the table from being
        // empty.
        Cursor c = db.rawQuery(" select * From LG_sysF ", null);
        if (c != null) {
            c.moveToFirst();
        }
        if (c.getCount() == 0) {
            StringBuilder sqlb = new StringBuilder();
            sqlb.append(" INSERT INTO LG_SysF (s1Language,s2Language,s1speed,s2speed,s1times,s2times,sParaTimes,ttsEngine,Position,VoiceLng ");
            sqlb.append(" ,ChtOrChs,LocalLanguage,LastVer,NewVer,showIMG,editIMG,lgvisible,lgvisible2 ");
            sqlb.append(" ,chtjpn,chteng,engjpn,chtkr,chtfr,chtsp,chtge,chtrus, chtita,soundonoff,Position2 )");
            // Defaults include speeds '1', s1times and s2times 1, sParaTimes 10, an empty
            // ttsEngine and Position '0'; the empty ttsEngine is what makes onCreate store the
            // device default engine.
            sqlb.append(" VALUES ('cht','jpn','1','1',1,1,10,'','0','','jpn','zh_TW',1,1,0,0,'中日','作客' ");
            sqlb.append(" ,'1','1','0','0','0','update0','0','0','0','0','0')  ");
            String sql = sqlb.toString();
            try {
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }
        c.close();
        db.close();
    }

    /**
     * Creates LG_sysF with default column values if it does not exist yet, using the shared db
     * field; any failure is swallowed.
     */
    private void ChkSysF() {
        /**
         * 一開始預設有值
         */
        try {

            String fileDest = getFilesDir() + sysf.sdPath + sysf.DbName;
            db = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);  //open database

            StringBuilder sqlb = new StringBuilder();
            // IF NOT EXISTS makes the call repeatable, and an existing table keeps its columns and
            // rows.
            sqlb.append(" CREATE TABLE IF NOT EXISTS LG_sysF( ");
            sqlb.append(" pk1No INTEGER PRIMARY KEY   AUTOINCREMENT, ");
            sqlb.append(" userID  char(16)   NOT NULL default '', ");
            sqlb.append(" UserPwd  char(50)    NOT NULL default '', ");
            sqlb.append(" s1speed  char(1)    NOT NULL default '1', ");
            sqlb.append(" s2speed  char(1)    NOT NULL default '1', ");
            sqlb.append(" s1times  INT  NOT NULL default 1, ");
            sqlb.append(" s2times  INT  NOT NULL default 1, ");
            sqlb.append(" sParaTimes  INT  NOT NULL default 10, ");
            sqlb.append(" LastVer  real not null default 1, ");
            sqlb.append(" NewVer   REAL  not null default 1 ");
            sqlb.append(" );");

            String sql = sqlb.toString();
            db.execSQL(sql);

            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Field is appended directly after the table name, so it must begin with a space, as in " add
     * column x INT"; errors such as an existing column are swallowed, which makes repeated calls
     * harmless.
     */
    private void Addfield(SQLiteDatabase db, String Table, String Field) {
        try {
            db.execSQL(" alter table " + Table + Field);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the ttsEngine value of the first settings row, or "" when the query fails or the
     * table is empty.
     */
    private String ChkttsEngine() {
        Cursor c = null;
        String fileDest = getFilesDir() + sysf.sdPath + sysf.DbName;
        SQLiteDatabase dbs = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);  //open database

        String sql = " SELECT ttsEngine FROM LG_sysF   ";
        try {
            c = dbs.rawQuery(sql, null);
            c.moveToFirst();
            return c.getString(c.getColumnIndex("ttsEngine"));
        } catch (Exception ex) {
            return "";
        } finally {
            if (c != null) c.close();
            dbs.close();
        }
    }

    /**
     * Reads one column of the first LG_sysF row as text; the column name is pasted into the SQL,
     * so it must be a real column name.
     */
    public String read_LG_sys(String ColumnName) {
        String temp = "";
        Cursor c = null;
        sysF curf = new sysF();

        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase dbs = activity.openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);  //open database


        String sql = " SELECT " + ColumnName + " FROM LG_sysF   ";

        try {
            c = dbs.rawQuery(sql, null);
            if (c != null) {
                temp = "";
                c.moveToFirst();
                temp = c.getString(c.getColumnIndex(ColumnName));
            }
        } catch (Exception ex) {

            // On failure the exception message is returned in place of a value, so callers that
            // parse the result receive that text.
            temp = ex.getMessage();
        } finally {
            if (c != null) c.close();
            dbs.close();
        }
        return temp;
    }

    /**
     * Writes PosNo into ColumnName in every row of LG_sysF, since the update has no WHERE clause;
     * the value is bound, the column name is pasted into the SQL. Failures are swallowed.
     */
    public void update_Position(String PosNo, String ColumnName) {
        sysF curf = new sysF();

        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase dbs = null;
        try {
            dbs = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);  //open database
            String sql = " update LG_sysF   set " + ColumnName + " = ?  ";
            dbs.execSQL(sql, new Object[]{PosNo});
        } catch (Exception ex) {
        } finally {

            dbs.close();
        }
    }

    /**
     * Stores the engine name in ttsEngine in every settings row; the value is bound as a
     * parameter.
     */
    public void update_ttsEngineName(String PosNo) {
        sysF curf = new sysF();

        String fileDest = getFilesDir() + curf.sdPath + curf.DbName;
        SQLiteDatabase dbs = null;
        try {
            dbs = openOrCreateDatabase(fileDest, Context.MODE_PRIVATE, null);  //open database
            String sql = " update LG_sysF   set ttsEngine = ?  ";
            dbs.execSQL(sql, new Object[]{PosNo});
        } catch (Exception ex) {
        } finally {

            dbs.close();
        }
    }

    /**
     * Returns true when every word of subItem, split on single spaces, occurs in source regardless
     * of case; the first missing word stops the loop. "Nice to meet you" with "meet YOU" is true,
     * with "meet them" false.
     */
    public boolean chkContain(String source, String subItem) {
        boolean found = false;
        String[] word = subItem.split(" ");


        for (int i = 0; i <= word.length - 1; i++) {
            if (word[i] != ""){
                // An empty piece from two adjacent spaces matches anything, because contains("")
                // is always true.
                found = source.toLowerCase().contains(word[i].toLowerCase());
                if (found == false) {
                    break;
                }
            }
        }
        return found;

    }

    //取得list展示之元素
    private ArrayList<Results> GetSearchResults(String StartNo, String SearchWords) {
        // Three modes: blank words read 100 rows starting at StartNo, "???" reads rows whose
        // LoveData is non-zero, and any other text reads all rows and keeps those matching the
        // words. The two text columns are named by sysf.s1Language and sysf.s2Language.
        SerachCount = 0;
        ArrayList<Results> results = new ArrayList<Results>();
        try {

            db = activity.openOrCreateDatabase(getFilesDir() + sysf.sdPath + sysf.DbName, Context.MODE_PRIVATE, null);  //open database

            Cursor cursor;

            if (SearchWords.trim().equals("")) {
                StringBuilder sqlb = new StringBuilder();


                sqlb.append(" SELECT " + sysf.s1Language + ", ");
                sqlb.append(sysf.s2Language + " ,no,LovePos,LoveData  FROM  " + sysf.DataTlbName);
                // StartNo is one-based: "1" gives LIMIT 0,100, "101" gives LIMIT 100,100.
                sqlb.append(" ORDER BY  ROWID ASC LIMIT " + String.valueOf(Integer.parseInt(StartNo) - 1) + ",100");

                String sql = sqlb.toString();
                cursor = db.rawQuery(sql, null);
            } else {
                if (SearchWords.trim().equals("???")) {
                    StringBuilder sqlb = new StringBuilder();
                    sqlb.append(" SELECT " + sysf.s1Language + ", ");
                    sqlb.append(sysf.s2Language + " ,no,LovePos,LoveData FROM  " + sysf.DataTlbName);
                    sqlb.append("   Where LoveData <> 0 ");

                    String sql = sqlb.toString();
                    cursor = db.rawQuery(sql, null);

                } else {

                    StringBuilder sqlb = new StringBuilder();

                    sqlb.append(" SELECT " + sysf.s1Language + ", ");
                    sqlb.append(sysf.s2Language + " ,no,LovePos,LoveData  FROM  " + sysf.DataTlbName);
                    sqlb.append(" ORDER BY  ROWID ASC ");

                    String sql = sqlb.toString();
                    cursor = db.rawQuery(sql, null);

                }
            }

            if (cursor != null)

            {
                // An empty result shows a "No data" toast and returns an empty list.
                if (cursor.getCount() == 0) {

                    try {
                        Toast.makeText(activity, "No data ", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int counts = 0;
                while (cursor.moveToNext()) {

                    String temp1 = "";
                    String temp2 = "";
                    String temp3 = "";
                    String temp4 = "";
                    String temp5 = "";

                    // The first two columns pass through XFiles.Decryp before matching or display;
                    // the remaining columns are the row number, LovePos and LoveData.
                    temp1 = cursor.getString(0);
                    temp1 = XFiles.Decryp("YOUR_DECRYPT_KEY", temp1);
                    temp2 = cursor.getString(1);
                    temp2 = XFiles.Decryp("YOUR_DECRYPT_KEY", temp2);
                    temp3 = cursor.getString(2);
                    temp4 = cursor.getString(3).toString();
                    temp5 = cursor.getString(4).toString();


                    Results results1 = new Results();

                    if (SearchWords != "" && SearchWords != null && SearchWords != "???") //如果是空,表示要印出全部
                    {
                        // In the word-search case a row is kept when either decrypted text
                        // contains all the words, and SerachCount counts the kept rows.
                        if (chkContain(temp1, SearchWords) || chkContain(temp2, SearchWords)) {
                            results1.setrText1(temp1);       //1
                            results1.setrText2(temp2);       //2
                            results1.setrStarTag(temp3);     //3
                            results1.setrLovePos(temp4);     //4
                            results1.setrLoveData(temp5);    //5
                            results.add(results1);
                            SerachCount = SerachCount + 1;

                            if (SearchWords.equals("")) {
                                if (counts <= 100) {
                                    counts = counts + 1;
                                } else
                                    break;
                            }

                        }
                    } else {
                        results1.setrText1(temp1);       //1
                        results1.setrText2(temp2);       //2
                        results1.setrStarTag(temp3);     //3
                        results1.setrLovePos(temp4);     //4
                        results1.setrLoveData(temp5);    //5
                        results.add(results1);
                    }
                }
            }
            cursor.close();
            db.close();

            // The result count is announced only for a word search, and only while ExitYes is
            // true, which onCreate sets.
            if (SearchWords.equals("") != true && ExitYes == true) {
                try {
                    Toast.makeText(activity, "Search counts:" + SerachCount, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception s) {
            Log.d("ListViewd:", s.getMessage());
            Log.e("ListViewe:", s.getMessage());
        }

        return results;
    }

    /**
     * Relaunches the app's launch intent with CLEAR_TOP, so an existing instance of that activity
     * is brought back and the activities above it are closed.
     */
    public void ReStartActivity() {
        Context context = getBaseContext();
        PackageManager PM = context.getPackageManager();

        Intent mStartActivity = PM.getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mStartActivity);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On returning to this screen, a stored engine name that the current default engine name
        // does not contain, ignoring case, is replaced by the default, and speech stops before the
        // app relaunches. An empty stored name always counts as contained, so it causes no
        // restart.
        String storedEngine = ChkttsEngine();

        if (ttsManager.getDefaultTTS().toLowerCase().contains(storedEngine.toLowerCase()) != true) {
            //update 給預設的 tts

            update_ttsEngineName(ttsManager.getDefaultTTS());

            try {
                if (ttsManager != null) {
                    ttsManager.shutStop();
                }
                ReStartActivity();

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The speech engines are released with the screen.
        if (listenTts != null) {
            listenTts.shutdown();
        }
        if (ttsManager != null) {
            ttsManager.shutDown();
        }
    }


    /**
     * Inflates the options menu; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * opt1 opens the engine chooser screen, opt2 the dialog on getting a speech engine, opt3 the
     * about dialog; the base class still receives every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.opt1) {
            startActivity(new Intent(this, SubttsEngineActivity.class));
        } else if (item.getItemId() == R.id.opt2) {
            alertPop();
        } else if (item.getItemId() == R.id.opt3) {
            alertAboutApp();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by listenTts's onInit; until that callback runs it holds null.
     */
    Boolean buttonlistenISEnable;

    /**
     * Stops any queued speech; exceptions are swallowed so it can be called at any time.
     */
    public void StopParagraph() {
        try {

            if (ttsManager != null) {
                ttsManager.shutStop();
            }

        } catch (Exception es) {

        }
    }


    /**
     * Back stops speech and asks for confirmation instead of calling the base class, so the screen
     * only closes through the dialog's positive button.
     */
    @Override
    public void onBackPressed() {
        if (ttsManager != null) {
            ttsManager.shutStop();
        }
        alertExit();
    }

    /**
     * Speech stops whenever the screen is no longer visible; the engines themselves are released
     * only in onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (ttsManager != null) {
            ttsManager.shutStop();
        }

    }


    /**
     * The dialog cannot be dismissed by tapping outside or by back; the positive button finishes
     * the activity and the negative button just closes the dialog.
     */
    public void alertExit() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
        builder1.setMessage("結束 簡單英文對話?").setCancelable(false).setPositiveButton("     確            定     ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                }).setNegativeButton("    取            消    ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert1 = builder1.create();
        alert1.show();
    }
    /**
     * Sends plain text through an ACTION_SEND chooser so the user picks the receiving app.
     */
    public void ShareText(String text)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,text);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent,"Share text"));
    }
    /**
     * Shows help on getting a speech engine; the EditText has its key listener removed, so it
     * shows no input and takes no typing.
     */
    public void alertPop() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        // Set Title

        builder.setTitle(" 如何聽到發音 ?");

// Set Message

        builder.setMessage("  在 google 商店 找尋 tts Engine(speech engine) ,或者是 google 的免費發音軟體. \n" +


                "或者是付款發音軟體像 SVOX. \n" +

                "雖然比不上真人發音,但效果也是不錯的.祝好運!");

        EditText editText = new EditText(MainActivity.this);

        // Without a key listener the field cannot receive typed text.
        editText.setKeyListener(null);

        builder.setView(editText);


// Set Positive Button

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,int which) {

            }

        });


// Create and show the Alert dialog

        AlertDialog alertDialog = builder.show();

    }

    public void alertEdit() {

    }

    /**
     * Shows the feature summary: 26 categories, per-line and whole-dialogue repeats, three speeds,
     * traditional or simplified Chinese, and hideable translation. The OK handler is empty because
     * AlertDialog buttons dismiss the dialog on their own.
     */
    public void alertAboutApp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

// Set Title

        builder.setTitle(" 簡單英文對話 簡介 ");

// Set Message

        builder.setMessage("  \n" +
                "1.分26類,每類約從20到40短篇簡單英文對話 . \n" +
                "2.整句可單獨發音.整篇亦可發音. \n" +
                "3.整句重覆發音分1~50次. \n" +
                "4.整篇重覆發音分3,5,10,20次. \n" +
                "5.發音分3種速度. \n" +
                "6.中文可顯示繁體或簡體. \n" +
                "7.中文翻譯可隱藏或顯示. \n" +
                "8.每句皆有語音引擎協助發音. \n" +
                "9.TTS(Text-to-Speech)語音引擎可免費下載. \n" +
                "10.感謝各位使用. \n" +
                "11.祝好運! ");

        EditText editText = new EditText(MainActivity.this);

        editText.setKeyListener(null);

        builder.setView(editText);


// Set Positive Button

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,int which) {

            }

        });


// Create and show the Alert dialog

        AlertDialog alertDialog = builder.show();

    }

    /**
     * Shows the settings-mode dialog with the same engine help text and a leave button that only
     * closes it.
     */
    public void alertSetup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

// Set Title

        builder.setTitle(" 設定模式 ");

// Set Message

        builder.setMessage("  在 google 商店 找尋 tts Engine(speech engine) ,或者是 google 的免費發音軟體. \n" +


                "或者是付款發音軟體像 SVOX. \n" +

                "雖然比不上真人發音,但效果也是不錯的.祝好運!");

        EditText editText = new EditText(MainActivity.this);

        editText.setKeyListener(null);

        builder.setView(editText);


// Set Positive Button

        builder.setPositiveButton("離開!", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,
                                int which) {

            }

        });


// Create and show the Alert dialog

        AlertDialog alertDialog = builder.show();

    }

    /**
     * Maps a language code to a locale tag: jpn to ja-JP, cht to zh-TW, chs to zh_CN, and anything
     * else, including eng, to en-US.
     */
    public String VoiceLng(String LgCode) {
        String Result = "en-US";

        if (LgCode != "eng") {
            if (LgCode == "jpn") {

                Result = "ja-JP";

            } else {
                if (LgCode == "cht") {
                    Result = "zh-TW";
                } else {
                    if (LgCode == "chs") {
                        Result = "zh_CN";
                    }
                }
            }
        }

        return Result;
    }

    private void Loading() {

    }

    private void AlertDialogReadViewMX() {

    }

    private void BindMainSpinner0(int MaxNo, int TotCount) {

    }

    public void AlertErr(int i) {

    }

    public void ClearSearchText() {

    }

    /**
     * openprogresdialog calls this on a background thread, so anything added here must not touch
     * views directly.
     */
    public void SearchResult() {

    }

    public void Setpos10() {

    }

    public void Setpos20() {

    }

    public void Setpos30() {

    }

    public void Setpos40() {

    }

    public void Setpos50() {

    }

    public void dvshowExit() {

    }
}
