/*
 * Plays a bundled video in a loop while a one-second timer drives a small state machine that
 * downloads an ad configuration page, parses it and then rotates AdMob banner and interstitial ads
 * on a schedule. The timer reads and advances MyAction. State 0 starts a background HTTP fetch
 * whose result reaches the static StrBodyText through a main-thread Handler. State 1 waits for
 * that text and decodes it, state 2 parses it into parallel arrays, and state 3 loads, shows and
 * rotates the ads. Fields are shared between the timer, the fetch handler, the ad listeners and
 * the two buttons. onCreate starts the timer and onDestroy stops it.
 */
package com.gardatra.videoplay;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity
{
    private TextView MyTextView;
    private Button MyButton;
    private Button MyButton1;
    private InterstitialAd mInterstitialAd;//插屏
    private VideoView MyVideoView;
    private WebView MyWebView;
    /**
     * i is the shared loop counter used by Timer's parsing loops and by ArrayIntPush and
     * ArrayIntPop, so calling those methods changes its value.
     */
    public int i, j, k;
    private static final String TAG = "MainActivity";
    /**
     * Timer state: 0 fetch the configuration, 1 wait for and decode the body, 2 parse it, 3 rotate
     * ads; the value starts at 0 and is changed only inside Timer.
     */
    public int MyAction;//动作
    /**
     * State 0 switches StrUrl between this and StrUrlB on each fetch, so two sources are tried in
     * turn.
     */
    private String StrUrlA = "http://www.ad-config.example/ads/1.html";//广告Url
    private String StrUrlB = "http://www.ad-config.example/ads/1.html";//广告Url
    public String StrHengFuState="";//横幅显示状态
    public String StrChaPingState ="";//插屏显示状态
    /**
     * These settings are filled in state 2 from "Key=value;" pairs and stay text until state 3
     * parses the times as integers.
     */
    String StrFirstHengFuShow;//是否正点显示 1显示 0不显示
    String StrFirstHengFuTime;//横幅正点显示时间
    String StrFirstChaPingShow;//是否正点显示 1显示 0不显示
    String StrFirstChaPingTime;//插屏正点显示时间
    String StrHengFuShowTime;//横幅至少单独显示时间
    String StrChaPingShowTime;//插屏至少单独显示时间
    String StrRandPlay;//播放顺序 1随机 其他顺序
    String StrTemp,StrTempA;
    String[] MyArr = null;//字符串数组
    String[] MyArrA = null;//字符串数组
    /**
     * One element per entry of the Admob_HengFu block; the four HengFu arrays share indexes.
     */
    String[] ArrAdmob_HengFu_AppID=null;//[0]=Admob AppID
    String[] ArrAdmob_HengFu_AdID=null;//[0]=Admob ADID
    String[] ArrAdmob_HengFu_ShowType=null;//[0]=Admob ShowType
    String[] ArrAdmob_HengFu_StrTopBottom=null;//[0]=Admob StrTopBottom
    String[] ArrAdmob_ChaPing_AppID=null;//[0]=Admob AppID
    String[] ArrAdmob_ChaPing_AdID=null;//[0]=Admob ADID
    /**
     * ArrPingTai_HengFu and ArrPingTai_HengFu_Index are parallel: position n holds the platform
     * name and, as a decimal string, the index into the Admob arrays for the n-th slot in play
     * order; the ChaPing pair works the same way.
     */
    String[] ArrPingTai_HengFu=null;//[0]=Admob
    String[] ArrPingTai_HengFu_Index=null;//[0]=0
    String[] ArrPingTai_ChaPing=null;//[0]=Admob
    String[] ArrPingTai_ChaPing_Index=null;//[0]=0
    /**
     * PlayIndex is the current position in the play-order arrays, wrapped to 0 at their length;
     * PlayIndexA is the Admob array index read from the matching _Index entry.
     */
    int PingTai_HengFu_PlayIndex;//播放下标
    int PingTai_HengFu_PlayIndexA;//实际下标
    int PingTai_ChaPing_PlayIndex;//播放下标
    int PingTai_ChaPing_PlayIndexA;//实际下标

    private RelativeLayout MyLayout;//布局
    private AdView MyAdView;//广告
    private String ChaPingAppID;//插屏AppID
    private String ChaPingAdID;//插屏ID
    private boolean BolChaPingInit=false;//插屏是否初始化
    public Button Button;
    public Button Button1;
    /**
     * Guards state 0 so only one fetch starts per pass through that state.
     */
    public Boolean BolRun = false;//自动运行
    /**
     * MSG_SUCCESS is the Message.what the fetch thread uses to hand the page text to mHandler.
     */
    private int MSG_SUCCESS = 0;
    private int MSG_FAILURE = 1;
    private Handler mHandler = null;
    private Handler mTimerHandler = new Handler();//计时器
    private Thread mThread;
    private Thread httpClientThread;
    public String StrUrl = "";
    /**
     * Written by mHandler when a download succeeds and polled by Timer in state 1; state 0 clears
     * it before each fetch so text from an earlier fetch is not parsed again.
     */
    public static String StrBodyText = "";
    /**
     * BolInit marks that an ad was loaded for the current slot, BolPlay that the slot was then
     * advanced; the two alternate so loading and advancing take turns.
     */
    Boolean PingTai_HengFu_BolInit=false;//横幅是否初始化
    Boolean PingTai_HengFu_BolPlay=false;//横幅是否播放
    /**
     * Banner interval in seconds, 5 until the configuration is parsed; state 3 recomputes it every
     * tick, and advances happen on multiples of this value plus 3.
     */
    int PingTai_HengFu_Second=5;//横幅的时间
    Boolean PingTai_ChaPing_BolInit=false;//插屏是否初始化
    Boolean PingTai_ChaPing_BolPlay=false;//插屏是否播放
    int PingTai_ChaPing_Second=5;//插屏的时间
    public int MySecond;//时间
    int IntTemp;//临时变量
    int StartIndex,EndIndex;//随机使用

    /**
     * Schedules one tick 1000 ms ahead; each tick first schedules the next, so ticks repeat until
     * onDestroy clears mTimerHandler. MyAction is tested by separate ifs rather than else-if, so a
     * tick that moves to a new state also runs that state's block at once.
     */
    public void Timer()
    {
        mTimerHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                Timer();
                MySecond = MySecond + 1;
                // Wraps the counter back to 0 long before it can overflow an int.
                if (MySecond > 99999999) MySecond = 0;
                MyButton1.setText("MyAction=" + MyAction + ",Time=" + MySecond);





                // Restarts the video once it has stopped within the last 1% of its length, e.g. a
                // 60000 ms clip stopped at 59400 ms or later; the positive-duration check skips a
                // clip that reports no length yet.
                if ((MyVideoView != null) && (MyVideoView.getDuration()>0) && (!MyVideoView.isPlaying()) && (MyVideoView.getCurrentPosition()>=0.99*MyVideoView.getDuration()))
                {
                    MyVideoView.start();
                }




                if (MyAction == 0)
                {
                    // Tick 1 starts the fetch, ticks 2 to 4 give the background thread time, and
                    // at tick 5 the state moves to 1 with MySecond reset to 1, so the download
                    // gets about four seconds before it is read.
                    if ((MySecond == 1) && (!BolRun))
                    {
                        BolRun = true;
                        StrBodyText = "";
                        if (!StrUrl.equals(StrUrlA))
                        {
                            StrUrl = StrUrlA;
                        } else
                        {
                            StrUrl = StrUrlB;
                        }
                        LoadUrl(StrUrl);
                    } else if (MySecond == 5)
                    {
                        BolRun = false;
                        MySecond = 1;
                        MyAction = 1;
                    }
                }


                if (MyAction == 1)
                {
                    // A body wrapped in the AdsStartJiaMi/AdsEndJiaMi markers is cut out and
                    // shifted back with DecryptString and key "1"; other bodies are used as
                    // received.
                    if (StrBodyText.indexOf("AdsStartJiaMi") >= 0)
                    {
                        StrBodyText = CutString(StrBodyText, "AdsStartJiaMi", "AdsEndJiaMi");
                        StrBodyText = DecryptString(StrBodyText, "1");
                    }


                    // A non-empty StrFirstHengFuShow value is taken as proof that a usable
                    // configuration arrived; otherwise MySecond and MyAction return to 0, so the
                    // next tick, with MySecond 1, starts a new fetch.
                    if (CutString(StrBodyText, "StrFirstHengFuShow=", ";") != "") {


                        MyButton.setText("找到字符串");
                        MyAction = 2;
                        MySecond = 0;




                }
                else
                    {
                    MySecond = 0;
                    MyAction = 0;
                }






                }




                if (MyAction == 2) {






                    // Full-width semicolons, full stops and commas become ASCII ones so the splits
                    // below on ";" and "," work whichever form the page uses.
                    StrBodyText = StrBodyText.trim();
                    StrBodyText = StrBodyText.replace("；", ";");
                    StrBodyText = StrBodyText.replace("。", ".");
                    StrBodyText = StrBodyText.replace("，", ",");
                    StrFirstHengFuShow = CutString(StrBodyText, "StrFirstHengFuShow=", ";");
                    StrFirstHengFuTime = CutString(StrBodyText, "StrFirstHengFuTime=", ";");
                    StrFirstChaPingShow = CutString(StrBodyText, "StrFirstChaPingShow=", ";");
                    StrFirstChaPingTime = CutString(StrBodyText, "StrFirstChaPingTime=", ";");
                    StrHengFuShowTime = CutString(StrBodyText, "StrHengFuShowTime=", ";");
                    StrChaPingShowTime = CutString(StrBodyText, "StrChaPingShowTime=", ";");
                    StrRandPlay = CutString(StrBodyText, "StrRandPlay=", ";");

                    // The banner block holds entries separated by ";" with four comma-separated
                    // fields each, e.g. "a1,u1,BANNER,TOP;a2,u2,SMART_BANNER,BOTTOM;" gives two
                    // entries. String.split already drops trailing empty strings, so the pop
                    // removes a last entry that is only whitespace; a missing block gives [""],
                    // which the pop turns into an empty array.
                    StrTemp = CutString(StrBodyText, "Admob_HengFu_Start", "Admob_HengFu_End");
                    MyArr = StrTemp.split(";");
                    if (MyArr[MyArr.length - 1].trim().equals("")) {
                        MyArr = ArrayStringPop(MyArr);
                    }
                    ArrAdmob_HengFu_AppID = new String[MyArr.length];
                    ArrAdmob_HengFu_AdID = new String[MyArr.length];
                    ArrAdmob_HengFu_ShowType = new String[MyArr.length];
                    ArrAdmob_HengFu_StrTopBottom = new String[MyArr.length];
                    for (i = 0; i < MyArr.length; i++) 
                    {
                        StrTempA = MyArr[i];
                        // Each entry needs at least four fields after the pop, or the reads of
                        // indexes 0 to 3 below throw ArrayIndexOutOfBoundsException.
                        MyArrA = StrTempA.split(",");
                        if (MyArrA[MyArrA.length - 1].trim().equals("")) 
                        {
                            MyArrA = ArrayStringPop(MyArrA);
                        }
                        ArrAdmob_HengFu_AppID[i] = MyArrA[0];
                        ArrAdmob_HengFu_AdID[i] = MyArrA[1];
                        ArrAdmob_HengFu_ShowType[i] = MyArrA[2];
                        ArrAdmob_HengFu_StrTopBottom[i] = MyArrA[3];
                    }

                    // The interstitial block is parsed the same way, with two fields per entry:
                    // AppID, then AdID.
                    StrTemp = CutString(StrBodyText, "Admob_ChaPing_Start", "Admob_ChaPing_End");
                    MyArr = StrTemp.split(";");
                    if (MyArr[MyArr.length - 1].trim().equals("")) {
                        MyArr = ArrayStringPop(MyArr);
                    }
                    ArrAdmob_ChaPing_AppID = new String[MyArr.length];
                    ArrAdmob_ChaPing_AdID = new String[MyArr.length];
                    for (i = 0; i < MyArr.length; i++) {
                        StrTempA = MyArr[i];
                        MyArrA = StrTempA.split(",");
                        if (MyArrA[MyArrA.length - 1].trim().equals("")) {
                            MyArrA = ArrayStringPop(MyArrA);
                        }
                        ArrAdmob_ChaPing_AppID[i] = MyArrA[0];
                        ArrAdmob_ChaPing_AdID[i] = MyArrA[1];
                    }


                    // Each parsed entry adds one "Admob" slot and its index as text to the
                    // play-order arrays; with no entries these stay null and state 3 skips that ad
                    // type entirely.
                    if ((ArrAdmob_HengFu_AppID != null) && (ArrAdmob_HengFu_AppID.length > 0)) 
                    {
                        for (i = 0; i < ArrAdmob_HengFu_AppID.length; i++) 
                        {
                            ArrPingTai_HengFu = ArrayStringPush(ArrPingTai_HengFu, "Admob");
                            ArrPingTai_HengFu_Index = ArrayStringPush(ArrPingTai_HengFu_Index, Integer.toString(i));
                        }
                    }
                    if ((ArrAdmob_ChaPing_AppID != null) && (ArrAdmob_ChaPing_AppID.length > 0)) 
                    {
                        for (i = 0; i < ArrAdmob_ChaPing_AppID.length; i++) 
                        {
                            ArrPingTai_ChaPing = ArrayStringPush(ArrPingTai_ChaPing, "Admob");
                            ArrPingTai_ChaPing_Index = ArrayStringPush(ArrPingTai_ChaPing_Index, Integer.toString(i));
                        }
                    }

                    // With StrRandPlay "1", each position i is swapped with a random position in
                    // [0, length), using the same pair of positions in both parallel arrays so
                    // each platform name stays with its index; for length 3, Math.random()
                    // returning 0.7 picks position 2. Any other value keeps configuration order.
                    if (StrRandPlay.equals("1")) 
                    {
                        for (i = 0; (ArrPingTai_HengFu != null) && (i < ArrPingTai_HengFu.length); i++) 
                        {
                            StartIndex = i;
                            EndIndex = (int) (ArrPingTai_HengFu.length * Math.random());
                            StrTemp = ArrPingTai_HengFu[StartIndex];
                            ArrPingTai_HengFu[StartIndex] = ArrPingTai_HengFu[EndIndex];
                            ArrPingTai_HengFu[EndIndex] = StrTemp;
                            StrTemp = ArrPingTai_HengFu_Index[StartIndex];
                            ArrPingTai_HengFu_Index[StartIndex] = ArrPingTai_HengFu_Index[EndIndex];
                            ArrPingTai_HengFu_Index[EndIndex] = StrTemp;
                        }
                        for (i = 0; (ArrPingTai_ChaPing != null) && (i < ArrPingTai_ChaPing.length); i++) 
                        {
                            StartIndex = i;
                            EndIndex = (int) (ArrPingTai_ChaPing.length * Math.random());
                            StrTemp = ArrPingTai_ChaPing[StartIndex];
                            ArrPingTai_ChaPing[StartIndex] = ArrPingTai_ChaPing[EndIndex];
                            ArrPingTai_ChaPing[EndIndex] = StrTemp;
                            StrTemp = ArrPingTai_ChaPing_Index[StartIndex];
                            ArrPingTai_ChaPing_Index[StartIndex] = ArrPingTai_ChaPing_Index[EndIndex];
                            ArrPingTai_ChaPing_Index[EndIndex] = StrTemp;
                        }
                    }
                    // MySecond restarts at 1 so the modulo schedule of state 3 counts from the end
                    // of parsing.
                    MySecond=1;
                    MyAction = 3;
                }

                if (MyAction == 3) {
                    // The first-show times apply until the first advance sets the flag to "0";
                    // later cycles use the regular show times. The times in use must be integer
                    // text and non-zero, since they go through Integer.parseInt and serve as
                    // divisors.
                    if (StrFirstHengFuShow.equals("1")) {
                        PingTai_HengFu_Second = Integer.parseInt(StrFirstHengFuTime);
                    } else
                        {
                        PingTai_HengFu_Second = Integer.parseInt(StrHengFuShowTime);
                    }
                    if (StrFirstChaPingShow.equals("1")) 
                    {
                        PingTai_ChaPing_Second = Integer.parseInt(StrFirstChaPingTime);
                    } 
                    else 
                    {
                        PingTai_ChaPing_Second = Integer.parseInt(StrChaPingShowTime);
                    }

                    // Banner cycle with an interval of 5: tick 5 loads slot 0 and sets BolInit,
                    // tick 8 (a multiple of 5+3) clears BolInit and advances to slot 1, tick 10
                    // loads slot 1; a load waits for the preceding advance and an advance for the
                    // preceding load.
                    if ((ArrPingTai_HengFu != null) && (MySecond % PingTai_HengFu_Second == 0))
                    {
                        if (!PingTai_HengFu_BolInit) 
                        {
                            PingTai_HengFu_BolInit = true;
                            PingTai_HengFu_BolPlay = false;

                            if (ArrPingTai_HengFu[PingTai_HengFu_PlayIndex].equals("Admob")) 
                            {
                                PingTai_HengFu_PlayIndexA = Integer.parseInt(ArrPingTai_HengFu_Index[PingTai_HengFu_PlayIndex]);
                                Admob_HengFuShow(ArrAdmob_HengFu_AppID[PingTai_HengFu_PlayIndexA], ArrAdmob_HengFu_AdID[PingTai_HengFu_PlayIndexA], ArrAdmob_HengFu_ShowType[PingTai_HengFu_PlayIndexA], ArrAdmob_HengFu_StrTopBottom[PingTai_HengFu_PlayIndexA]);
                            }
                        }
                    }

                        if ((ArrPingTai_HengFu != null) && (MySecond % (PingTai_HengFu_Second + 3) == 0))
                        {
                            if (!PingTai_HengFu_BolPlay)
                            {
                                PingTai_HengFu_BolInit = false;
                                PingTai_HengFu_BolPlay = true;
                                StrFirstHengFuShow = "0";

                                if (ArrPingTai_HengFu[PingTai_HengFu_PlayIndex].equals("Admob"))
                                {
                                }

                                // Moves to the next slot in play order, wrapping to the first.
                                PingTai_HengFu_PlayIndex = PingTai_HengFu_PlayIndex + 1;
                                if (PingTai_HengFu_PlayIndex >= ArrPingTai_HengFu.length) 
                                {
                                    PingTai_HengFu_PlayIndex = 0;
                                }

                            }
                        }

                        // Interstitials follow the same schedule, but this step only requests the
                        // ad; it is shown at the following advance step.
                        if ((ArrPingTai_ChaPing != null) && (MySecond % PingTai_ChaPing_Second == 0)) 
                        {
                            if (!PingTai_ChaPing_BolInit) 
                            {
                                PingTai_ChaPing_BolInit = true;
                                PingTai_ChaPing_BolPlay = false;

                                if (ArrPingTai_ChaPing[PingTai_ChaPing_PlayIndex].equals("Admob")) 
                                {
                                    PingTai_ChaPing_PlayIndexA = Integer.parseInt(ArrPingTai_ChaPing_Index[PingTai_ChaPing_PlayIndex]);
                                    // PlayIndexA is kept and reused by the show step below, so the
                                    // ad shown uses the IDs of the one loaded here.
                                    Admob_ChaPingInit(ArrAdmob_ChaPing_AppID[PingTai_ChaPing_PlayIndexA], ArrAdmob_ChaPing_AdID[PingTai_ChaPing_PlayIndexA]);//从服务器加载
                                }
                            }
                        }

                        if ((ArrPingTai_ChaPing != null) && (MySecond % (PingTai_ChaPing_Second + 3) == 0)) 
                        {
                            if (!PingTai_ChaPing_BolPlay) 
                            {
                                PingTai_ChaPing_BolInit = false;
                                PingTai_ChaPing_BolPlay = true;
                                StrFirstChaPingShow = "0";
                                if (ArrPingTai_ChaPing[PingTai_ChaPing_PlayIndex].equals("Admob")) 
                                {
                                    Admob_ChaPingShow(ArrAdmob_ChaPing_AppID[PingTai_ChaPing_PlayIndexA], ArrAdmob_ChaPing_AdID[PingTai_ChaPing_PlayIndexA]);
                                }
                                PingTai_ChaPing_PlayIndex = PingTai_ChaPing_PlayIndex + 1;
                                if (PingTai_ChaPing_PlayIndex >= ArrPingTai_ChaPing.length) 
                                {
                                    PingTai_ChaPing_PlayIndex = 0;
                                }
                            }
                        }

                    }




            }
        }, 1000);
    }

    /**
     * Returns a new array one longer with MyText last; a null array gives a one-element array, so
     * callers can start from null. The input array itself is left unchanged.
     */
    private String [] ArrayStringPush(String [] MyArr,String MyText)
    {
        int i = 0;
        if (MyArr==null)
        {
            return new String[]{MyText};
        }
        else
            {
            String [] ArrayNewGet=new String[MyArr.length+1];
            for (;i<MyArr.length;i++)
            {
                ArrayNewGet[i]=MyArr[i];
            }
            ArrayNewGet[i]=MyText;
            return ArrayNewGet;
        }
    }//数组插入

    /**
     * Returns a new array without the last element; null gives null, and an empty array makes the
     * new size -1, which throws NegativeArraySizeException.
     */
    private String[] ArrayStringPop(String [] MyArr)
    {
        if (MyArr==null)
        {
            return null;
        }
        else
        {
            String [] ArrayNewGet=new String[MyArr.length-1];
            for (int i=0;i< ArrayNewGet.length;i++)
            {
                ArrayNewGet[i]=MyArr[i];
            }
            return ArrayNewGet;
        }
    }//数组删除最后一个

    /**
     * Same as ArrayStringPush for ints, but the loop uses the field i, so afterwards i equals the
     * old length.
     */
    private int [] ArrayIntPush(int [] MyArr,int Myint)
    {
        if (MyArr==null)
        {
            return new int[]{Myint};
        }
        else
            {
            int [] ArrayNewGet=new int[MyArr.length+1];
            for (i=0;i<MyArr.length;i++)
            {
                ArrayNewGet[i]=MyArr[i];
            }
            ArrayNewGet[i]=Myint;
            return ArrayNewGet;
            }
    }//数组插入

    /**
     * Same as ArrayStringPop for ints; the loop also leaves the field i at the new length.
     */
    private int[] ArrayIntPop(int [] MyArr)
    {
        if (MyArr==null)
        {
            return null;
        }
        else
        {
            int [] ArrayNewGet=new int[MyArr.length-1];
            for (i=0;i< ArrayNewGet.length;i++)
            {
                ArrayNewGet[i]=MyArr[i];
            }
            return ArrayNewGet;
        }
    }//数组删除最后一个

    /**
     * Returns the text between the first StartStr and the next EndStr after it, after trimming and
     * mapping full-width ";", "." and "," to ASCII in all three strings; e.g.
     * CutString("A=1;B=2;", "B=", ";") gives "2". It returns "" when StartStr is absent or no
     * EndStr follows it.
     */
    private String CutString(String TempStr, String StartStr, String EndStr)
    {
        int nStart, nEnd;
        TempStr = TempStr.trim();
        TempStr = TempStr.replace("；", ";");
        TempStr = TempStr.replace("。", ".");
        TempStr = TempStr.replace("，", ",");

        StartStr = StartStr.replace("；", ";");
        StartStr = StartStr.replace("。", ".");
        StartStr = StartStr.replace("，", ",");

        EndStr = EndStr.replace("；", ";");
        EndStr = EndStr.replace("。", ".");
        EndStr = EndStr.replace("，", ",");

        if (TempStr.indexOf(StartStr) < 0)
        {
            return "";
        }
        nStart = TempStr.indexOf(StartStr) + StartStr.length();
        if (EndStr != "")
        {
            nEnd = TempStr.indexOf(EndStr, nStart);
        } else
        {
            nEnd = TempStr.length();
        }
        if ((nStart >= 0) && (nEnd >= 0))
        {
            return TempStr.substring(nStart, nEnd);
        } else
        {
            return "";
        }
    }//截取中间内容

    /**
     * Returns the first byte of the string in the platform default charset, which equals the
     * character code for ASCII letters and digits.
     */
    private int Asc(String aChar)
    {
        return (aChar.getBytes())[0];
    }//获取字符的ASCⅡ值

    private String Chr(int aASCII)
    {
        return String.valueOf((char) aASCII);
    }//获取ASCⅡ值的字符

    /**
     * Each key character must be a digit 0-9, or Integer.parseInt throws; the digits are applied
     * in turn, one per input character, and the key position advances even for characters left
     * unchanged. Letters and digits are shifted up by the current digit, while "/", "-" and other
     * characters pass through. With key "12", "bc-d" becomes "ce-f".
     */
    private String EncryptString(String MyStr, String TempKey)
    {
        int[] ArrKey;
        int nKey, nVB, nStr;
        String MyNewStr = "";
        String TempStr;
        MyStr=MyStr.replace("，",",");
        MyStr=MyStr.replace("。",".");
        MyStr=MyStr.replace("；",";");
        ArrKey = new int[TempKey.length()];
        nKey = 0;
        nVB = 0;
        nStr = 0;
        MyNewStr = "";
        for (; nKey <= TempKey.length() - 1; nKey++)
        {
            ArrKey[nKey] = Integer.parseInt(TempKey.substring(nKey, nKey + 1));
        }
        nKey = 0;
        for (; nStr <= MyStr.length() - 1; nStr = nStr + 1)
        {
            TempStr = MyStr.substring(nStr, nStr + 1);
            if ((!TempStr.equals("/")) && (!TempStr.equals("-")))
            {
                if ((Asc(TempStr) > (Asc("a") - nVB)) && (Asc(TempStr) <= (Asc("z") + nVB)))
                {
                    MyNewStr = (MyNewStr + Chr(Asc(TempStr) + ArrKey[nKey]));
                } else if ((Asc(TempStr) >= (Asc("A") - nVB)) && (Asc(TempStr) <= (Asc("Z") + nVB)))
                {
                    MyNewStr = (MyNewStr + Chr(Asc(TempStr) + ArrKey[nKey]));
                } else if ((Asc(TempStr) >= (Asc("0") - nVB)) && (Asc(TempStr) <= (Asc("9") + nVB)))
                {
                    MyNewStr = (MyNewStr + Chr(Asc(TempStr) + ArrKey[nKey]));
                } else
                {
                    MyNewStr = (MyNewStr + TempStr);
                }
            } else
            {
                MyNewStr = (MyNewStr + TempStr);
            }
            nKey = nKey + 1;
            if (nKey > ArrKey.length - 1)
            {
                nKey = 0;
            }
        }
        return MyNewStr;
    }

    /**
     * Mirrors EncryptString but subtracts the shift; nVB 1 widens each range by one so a character
     * pushed just past its range, such as 'z' shifted by 1 to '{', is still recognised. With key
     * "12", "ce-f" decodes back to "bc-d".
     */
    private String DecryptString(String MyStr, String TempKey)
    {
        int[] ArrKey;
        int nKey, nVB, nStr;
        String MyNewStr = "";
        String TempStr;
        MyStr=MyStr.replace("，",",");
        MyStr=MyStr.replace("。",".");
        MyStr=MyStr.replace("；",";");
        ArrKey = new int[TempKey.length()];
        nKey = 0;
        nVB = 1;
        nStr = 0;
        MyNewStr = "";
        for (; nKey <= TempKey.length() - 1; nKey++)
        {
            ArrKey[nKey] = Integer.parseInt(TempKey.substring(nKey, nKey + 1));
        }
        nKey = 0;
        for (; nStr <= MyStr.length() - 1; nStr = nStr + 1)
        {
            TempStr = MyStr.substring(nStr, nStr + 1);
            if ((!TempStr.equals("/")) && (!TempStr.equals("-")))
            {
                if ((Asc(TempStr) > (Asc("a") - nVB)) && (Asc(TempStr) <= (Asc("z") + nVB)))
                {
                    MyNewStr = (MyNewStr + Chr(Asc(TempStr) - ArrKey[nKey]));
                } else if ((Asc(TempStr) >= (Asc("A") - nVB)) && (Asc(TempStr) <= (Asc("Z") + nVB)))
                {
                    MyNewStr = (MyNewStr + Chr(Asc(TempStr) - ArrKey[nKey]));
                } else if ((Asc(TempStr) >= (Asc("0") - nVB)) && (Asc(TempStr) <= (Asc("9") + nVB)))
                {
                    MyNewStr = (MyNewStr + Chr(Asc(TempStr) - ArrKey[nKey]));
                } else
                {
                    MyNewStr = (MyNewStr + TempStr);
                }
            } else
            {
                MyNewStr = (MyNewStr + TempStr);
            }
            nKey = nKey + 1;
            if (nKey > ArrKey.length - 1)
            {
                nKey = 0;
            }
        }
        return MyNewStr;
    }

    /**
     * Stores the URL for the fetch thread and starts a new thread running urlConnRunnable. The
     * Handler is built here on the calling main thread, so handleMessage runs there; only
     * MSG_SUCCESS messages change StrBodyText.
     */
    private void LoadUrl(String StrPostUrl)
    {
        StrUrl = StrPostUrl;
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == MSG_SUCCESS)
                {
                    StrBodyText = (String) msg.obj;
                }
            }
        };
        // Clearing the field only drops the reference; an earlier thread still running is not
        // stopped.
        if (mThread != null)
        {
            mThread = null;
        }
        mThread = new Thread(urlConnRunnable);
        mThread.start();
    }

    Runnable urlConnRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                urlConGetWebData();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on the fetch thread, since Android refuses network calls on the main thread. Only an
     * HTTP 200 response posts its body; other codes post nothing, and an IOException is printed by
     * urlConnRunnable, so in both cases StrBodyText stays empty and state 1 falls back to a new
     * fetch.
     */
    private void urlConGetWebData() throws IOException
    {
        URL u = new URL(StrUrl);
        HttpURLConnection urlConn = (HttpURLConnection) u.openConnection();
        try
        {
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                String strGet = "";
                int s;
                // The body is decoded as UTF-8 and appended one char at a time.
                InputStreamReader reader = new InputStreamReader(urlConn.getInputStream(), "utf-8");
                while ((s = reader.read()) != -1)
                {
                    strGet = strGet + (char) s;
                }
                mHandler.obtainMessage(MSG_SUCCESS, strGet).sendToTarget();
                reader.close();
            }
        }
        finally
        {
            // Disconnects both after a normal read and when an exception is thrown.
            urlConn.disconnect();
        }
    }

    /**
     * Replaces the banner on the main layout with a new AdView for the given IDs and starts
     * loading it. Empty IDs are swapped for fixed default IDs, an unknown size becomes
     * SMART_BANNER and an unknown position BOTTOM; toUpperCase makes both checks case-insensitive.
     */
    public void Admob_HengFuShow(String AppID, String AdsID,String StrShowType,String StrTopBottom)
    {
        if ((AppID.equals(""))||(AdsID.equals("")))
        {
            AppID="YOUR_ADMOB_APP_ID";
            AdsID="YOUR_BANNER_AD_UNIT_ID";
        }
        StrShowType=StrShowType.toUpperCase();
        StrTopBottom=StrTopBottom.toUpperCase();
        if ((!StrShowType.equals("BANNER"))&&(!StrShowType.equals("SMART_BANNER")&&(!StrShowType.equals("LARGE_BANNER"))))
        {
            StrShowType="SMART_BANNER";
        }

        if ((!StrTopBottom.equals("TOP"))&&(!StrTopBottom.equals("BOTTOM"))&&(!StrTopBottom.equals("CENTER")))
        {
            StrTopBottom="BOTTOM";
        }

        // The old AdView is removed and destroyed before the new one is made; on the first call
        // MyAdView is null, so MyLayout, which is looked up further down, is not needed yet.
        if (MyAdView != null)
        {
            MyLayout.removeView(MyAdView);
            MyAdView.destroy();
        }
        MyAdView = new AdView(getApplicationContext());

        if (StrShowType.equals("BANNER"))//320x50横幅
        {
            MyAdView.setAdSize(AdSize.BANNER);
        }
        else if(StrShowType.equals("SMART_BANNER"))//自适应横幅
        {
            MyAdView.setAdSize(AdSize.SMART_BANNER);
        }
        else if(StrShowType.equals("LARGE_BANNER"))//大尺寸横幅
        {
            MyAdView.setAdSize(AdSize.LARGE_BANNER);
        }

        MobileAds.initialize(getApplicationContext(), AppID);

        MyAdView.setAdUnitId(AdsID);

        MyLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        RelativeLayout.LayoutParams mParam;
        // CENTER fills the parent and is centred in it; TOP and BOTTOM wrap the banner's height
        // and align it to that edge.
        if (StrTopBottom.equals("CENTER")) 
        {
            mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } 
        else 
        {
            mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        if (StrTopBottom.equals("TOP"))
        {
            mParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        else if (StrTopBottom.equals("CENTER"))
        {
            mParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        else
        {
            mParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        MyLayout.addView(MyAdView, mParam);

        AdRequest adRequest = new AdRequest.Builder().build();
        MyAdView.loadAd(adRequest);
        // The listener records each ad event as text in StrHengFuState, which the button clicks
        // copy to their labels.
        MyAdView.setAdListener(new AdListener()
        {
         public void onAdLoaded() {
                StrHengFuState="广告加载成功";
            }

         public void onAdFailedToLoad(int errorCode) {
                StrHengFuState="广告加载失败";
         }

         public void onAdOpened() {
                StrHengFuState="广告已经打开";
         }

         public void onAdLeftApplication() {
                StrHengFuState="点击广告";
         }

         public void onAdClosed() {
                StrHengFuState="关闭广告";
         }
        });
    }//显示Admob横幅广告

    /**
     * Creates a fresh InterstitialAd for the IDs, keeps them in ChaPingAppID and ChaPingAdID for
     * later reloads, and starts loading; BolChaPingInit tells Admob_ChaPingShow that a load was
     * already requested.
     */
    public void Admob_ChaPingInit(String AppID, String AdsID)
    {
        BolChaPingInit=true;
        if ((AppID.equals(""))||(AdsID.equals("")))
        {
            AppID="YOUR_ADMOB_APP_ID";
            AdsID="YOUR_INTERSTITIAL_AD_UNIT_ID";
        }
        ChaPingAppID=AppID;
        ChaPingAdID=AdsID;
        mInterstitialAd = new InterstitialAd(this);

        MobileAds.initialize(getApplicationContext(), ChaPingAppID);
        mInterstitialAd.setAdUnitId(ChaPingAdID);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }//初始化Admob插屏广告

    /**
     * Shows the current interstitial only if it has finished loading, otherwise nothing appears.
     * When no load was requested before, one is started first, and that load has only just begun
     * when isLoaded is checked.
     */
    public void Admob_ChaPingShow(String AppID, String AdsID)
    {
        if ((AppID.equals(""))||(AdsID.equals("")))
        {
            AppID="YOUR_ADMOB_APP_ID";
            AdsID="YOUR_INTERSTITIAL_AD_UNIT_ID";
        }
        ChaPingAppID=AppID;
        ChaPingAdID=AdsID;
        if (!BolChaPingInit)
        {
            BolChaPingInit=true;
            Admob_ChaPingInit(ChaPingAppID,ChaPingAdID);
        }
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        // The listener goes on the current ad object; after a failed load or a close it replaces
        // that object with a new one loaded from the stored IDs so a later call has an ad ready,
        // but the new object has no listener until this method runs again.
        mInterstitialAd.setAdListener(new AdListener()//广告
        {
            @Override
            public void onAdLoaded() {
                StrChaPingState = "广告加载成功";
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd = new InterstitialAd(getApplicationContext());

                MobileAds.initialize(getApplicationContext(), ChaPingAppID);
                mInterstitialAd.setAdUnitId(ChaPingAdID);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                StrChaPingState = "广告加载失败";
            }

            @Override
            public void onAdOpened() {
                StrChaPingState = "广告已经打开";
            }

            @Override
            public void onAdLeftApplication() {
                StrChaPingState = "点击广告";
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd = new InterstitialAd(getApplicationContext());

                MobileAds.initialize(getApplicationContext(), ChaPingAppID);
                mInterstitialAd.setAdUnitId(ChaPingAdID);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                StrChaPingState = "关闭广告";
            }
        });
    }//显示Admob插屏广告

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);











        MyTextView=(TextView)findViewById(R.id.TextView);
        MyButton=(Button)findViewById(R.id.MyButton);
        // Each click requests an interstitial with fixed IDs and shows the last banner or
        // interstitial state on the button; the interstitial state is written last, so it wins
        // when both are set.
        MyButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                if (StrHengFuState!="")
                {
                    MyButton.setText(StrHengFuState);
                }
                Admob_ChaPingShow("ca-app-pub-3940256099942544~3347511713","ca-app-pub-3940256099942544/1033173712");
                if (StrChaPingState!="")
                {
                    MyButton.setText(StrChaPingState);
                }
            }});


        // Works like MyButton with other fixed IDs, though every Timer tick also rewrites this
        // button's label.
        MyButton1=(Button)findViewById(R.id.MyButton1);
        MyButton1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (StrHengFuState != "") {
                    MyButton1.setText(StrHengFuState);
                }
                Admob_ChaPingShow("YOUR_ADMOB_APP_ID", "YOUR_INTERSTITIAL_AD_UNIT_ID");
                if (StrChaPingState != "") {
                    MyButton1.setText(StrChaPingState);
                    }
                }
            });



        // Plays the videoone raw resource with a media controller, started at once; Timer's
        // restart check keeps it looping.
        MyVideoView = (VideoView) findViewById(R.id.video);
      // 通过VideoView播放raw资源中的视频
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.videoone;
       MyVideoView.setVideoURI(Uri.parse(uri));
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(MyVideoView);
        MyVideoView.setMediaController(mediaController);
        MyVideoView.start();



        // Starts the one-second loop, whose first tick begins the configuration fetch.
        Timer();
        }

    @Override
    protected void onDestroy()
    {
        // Removing every pending callback stops the self-rescheduling tick; otherwise Timer would
        // keep running against the destroyed activity.
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    }
