/*
 * Runs continuous speech recognition through one shared instance and turns recognized phrases into
 * VoiceAssistantAction lists for an IVoiceAssistantListener. getInstance keeps an instance only
 * when a fixed recognition service component exists on the device, rebuilding it for a different
 * context or after failed setup. startListen turns on auto-restart; each result or recoverable
 * error ends a session and starts the next, until cancelListen or destroy. The music stream is
 * muted around each start, and a count of starts without results ends the loop after repeated
 * errors.
 */
package tw.com.pelnenor.storytime.util.speech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VoiceAssistant extends UtteranceProgressListener  implements RecognitionListener{
    private final String TAG = "VoiceAssistant";
    /**
     * Static state read by getInstance: the single instance and the context it was built with,
     * compared on each call.
     */
    private static VoiceAssistant mInstance;
    private static Context mContext;
    private SpeechRecognizer mSpeechRecognizer;
    private IVoiceAssistantListener mListener;
    private android.os.Handler handler;
    private boolean mIsAutoRestart = false;
    private boolean mIsStartRequest = false;
    private boolean mIsNeedToUnMute = false;
    private float mLastRms = 0L;
    /**
     * Set once in the constructor; false when the recognition service was not found, which makes
     * getInstance discard the instance.
     */
    private boolean mIsRecognizerReady;
    /**
     * Counts starts since the last result or cancel; startListen raises it, and onResults,
     * cancelListen and the idle branch of onError reset it to 0.
     */
    private int mSpeechingIdleTimes = 0;
    private static final int LIMIT_OF_IDLE = 1; //幾次idle後就會中斷語音

    /**
     * Shared by every action parsed in onResults; when it is null or empty every phrase parses as
     * invalid and the openMatchItem fallback applies.
     */
    private static VoiceActionPattern[] mActionPatternList;

    private VoiceAssistant(Context context) {
        mContext = context;
        mIsRecognizerReady = initSpeechRecognizer(context);
        handler = new Handler(mContext.getMainLooper());
    }

    private boolean initSpeechRecognizer(Context context) {
        // Lists the services answering the RecognitionService interface and logs each one before
        // checking for the required component.
        List<ResolveInfo> services = getRecognitionServiceList(mContext);
        boolean isContainGRecognizer = false;
        for (ResolveInfo info : services) {
            String packageName = info.toString();
            Log.d(TAG, "info: " + packageName);
            isContainGRecognizer = packageName.contains("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
        }

        // The recognizer is created only for that component, with this object as its listener;
        // otherwise setup reports failure and no recognizer exists.
        if (isContainGRecognizer) {
            ComponentName speechRecognizerPackage =
                    ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext, speechRecognizerPackage);
            mSpeechRecognizer.setRecognitionListener(this);
            return true;
        } else {
            return false;
        }
    }

    private List<ResolveInfo> getRecognitionServiceList(Context context) {
        Intent voiceIntent = new Intent(RecognitionService.SERVICE_INTERFACE);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> services = pm.queryIntentServices(voiceIntent, 0);
        return services;
    }

    public synchronized static VoiceAssistant getInstance(Context context) {
        // A context different from the stored one, or an instance whose recognizer is not ready,
        // causes the old instance to be destroyed and rebuilt.
        boolean isRenew = mContext != null && !mContext.equals(context);
        boolean isNativeRecognitionReady = mInstance != null && mInstance.mIsRecognizerReady;
        if(mInstance == null){
            mInstance = new VoiceAssistant(context);
        }else if(isRenew || !isNativeRecognitionReady){
            mInstance.destroy();
            mInstance = new VoiceAssistant(context);
        }

        // 檢查辨識器是否可以使用
        if (mInstance != null && mInstance.mIsRecognizerReady) {
            return mInstance;
        } else {
            mInstance.destroy();
            return null;
        }
    }

    public void startListen(IVoiceAssistantListener voiceAssistantListener) {
        // A null listener is ignored and no session starts.
        if(voiceAssistantListener != null) {
            setListener(voiceAssistantListener);
            startListen();
        }
    }

    synchronized private void startListen() {
        // Auto-restart is turned on even when a session is pending; mIsStartRequest blocks a
        // second startListening until the current session ends in onResults or onError.
        mIsAutoRestart = true;
        if (mSpeechRecognizer != null && !mIsStartRequest) {
            mSpeechingIdleTimes++;
            mIsStartRequest = true;
            // The music stream is muted before the recognizer starts and restored in
            // onReadyForSpeech, onError or cancelListen.
            muteBeep();
            mSpeechRecognizer.startListening(getSpeechRecognizerIntent());
        }
    }

    private Intent getSpeechRecognizerIntent() {
        Intent recognizeIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        return recognizeIntent;
    }

    private boolean isSpeechIdled(){
        // With LIMIT_OF_IDLE at 1 this holds from the second start without results: the first
        // start makes the count 1, an error restarts it to 2, and the next error ends the loop.
        return mSpeechingIdleTimes > LIMIT_OF_IDLE;
    }

    synchronized public void cancelListen() {
        mSpeechingIdleTimes = 0;
        // Drops any restart posted by onError, so a cancel is not undone 100 ms later.
        handler.removeCallbacksAndMessages(null);
        // Nothing more happens unless a session is pending; auto-restart is only turned off in
        // that case.
        if (mIsStartRequest) {
            Log.d(TAG, "cancelListen");
            mIsStartRequest = false;
            mIsAutoRestart = false;
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.cancel();
            }
            unMuteBeep();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        IVoiceAssistantListener listener = getListener();
        if (listener != null)
            listener.onReadyForSpeech();
        unMuteBeep();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        IVoiceAssistantListener listener = getListener();
        if (listener != null) {
            if (mIsStartRequest) {
                mLastRms = rmsdB;
                // Forwarded only while a session is pending; the level is log10 of rmsdB times
                // 100, so rmsdB 10 gives 100 and rmsdB 100 gives 200.
                listener.onVoiceLevelChange((int) (Math.log10(rmsdB) * 100));
            }
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {
        Log.d(TAG, "onEndOfSpeech");
        IVoiceAssistantListener listener = getListener();
        if (listener != null)
            listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        Log.d(TAG, "onError:" + error);
        // Clearing the pending flag lets the next startListen go through.
        mIsStartRequest = false;
        unMuteBeep();
         // After repeated starts with no results the error is passed on and the loop ends without
         // a restart.
         if(isSpeechIdled()){
             mSpeechingIdleTimes = 0;
             mListener.onError(String.valueOf(error));
             return;
         }


        // Other errors restart listening after 100 ms while auto-restart is on;
        // ERROR_RECOGNIZER_BUSY is excluded so a busy recognizer is not asked again.
        if (mIsAutoRestart && error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startListen();
                }
            },100);
        }
    }
    @Override
    public void onResults(Bundle results) {
        mIsStartRequest = false;
        ArrayList<String> matches = getMatchByConfidence(results, 0);

        if (getListener() != null) {
            ArrayList<VoiceAssistantAction> actions = new ArrayList<>();
            for (String content : matches) {
                // Spaces are removed before parsing, so patterns match the joined phrase; phrases
                // that parse as invalid are dropped.
                VoiceAssistantAction action = new VoiceAssistantAction(content.replaceAll(" ", ""), mActionPatternList);
                if (action.getActionType() != ActionType.invalid) {
                    actions.add(action);
                }
            }
            if (actions.size() <= 0) {
                // When no phrase matched a pattern, the top-ranked phrase is sent as
                // openMatchItem.
                if (matches.size() > 0) { // 沒有指定command時開啟第一個條目
                    actions.add(0, new VoiceAssistantAction(matches.get(0).replaceAll(" ", ""), mActionPatternList).setActionType(ActionType.openMatchItem));
                }
            } else {
                Log.e(TAG, String.format("action:%s, content:%s", actions.get(0).getActionType(), actions.get(0).getContent()));
            }
            // A delivered result resets the idle count, then the next session starts while
            // auto-restart is on.
            mSpeechingIdleTimes = 0;
            mListener.onResults(actions);
            if (mIsAutoRestart) {
                startListen();
            }
        }
    }

    private ArrayList<String> getMatchByConfidence(Bundle results, int topN) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        float[] confidence = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        ArrayList<Pair<String, Double>> list = new ArrayList<>();

        // Scores are ignored when their count differs from the phrases, giving every phrase 0.0.
        if(confidence != null && confidence.length != matches.size()){
            confidence = null;
        }

        int i = 0;
        for(String strSpeak : matches){
            double score = confidence != null ? confidence[i++] : 0.0;
            Pair<String,Double> pair = new Pair<>(strSpeak, score);
            list.add(pair);
        }
        // Sorts by descending score; Collections.sort is stable, so equal scores keep recognizer
        // order, and phrases a, b scored 0.3 and 0.9 come out as b, a.
        Collections.sort(list, new Comparator<Pair<String, Double>>() {
            @Override
            public int compare(Pair<String, Double> pre, Pair<String, Double> post) {
                if(pre.second.doubleValue() == post.second.doubleValue()){
                    return 0;
                }else{ // Descending order
                    return pre.second > post.second ? -1 : 1;
                }
            }
        });

        // A positive topN keeps that many from the front; 0 or less, as passed by onResults, keeps
        // all.
        int size = topN > 0 ? topN : list.size();

        for(int j = 0; j < size; j++){
            result.add(list.get(j).first);
        }



        return result;
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.d(TAG, "onPartialResults");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.d(TAG, "onEvent:" + eventType);
    }

    public void destroy() {
        // Cancelling first clears pending restarts and the mute before the recognizer is released;
        // the nulled field makes later startListen calls start nothing.
        cancelListen();
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
    }

    private void muteBeep() {
        AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        boolean isStreamMute = mgr.isStreamMute(AudioManager.STREAM_MUSIC);
        // mIsNeedToUnMute records whether this class did the muting, so unMuteBeep only undoes its
        // own mute and leaves a stream muted beforehand alone.
        if (isStreamMute) {
            mIsNeedToUnMute = false;
        } else {
            mIsNeedToUnMute = true;
            mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }
    }

    private void unMuteBeep() {
        if (mIsNeedToUnMute) {
            mIsNeedToUnMute = false;
            AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    public void setListener(IVoiceAssistantListener listener) {
        // Locks on the shared instance, so it relies on getInstance having created one.
        synchronized (mInstance) {
            mListener = listener;
        }
    }

    public void removeListener() {
        mListener = null;
    }

    public IVoiceAssistantListener getListener() {
        synchronized (mInstance) {
            return mListener;
        }
    }
    /**
     * The text-to-speech progress callbacks are empty; only the recognition callbacks drive
     * listening.
     */
    @Override
    public void onStart(String utteranceId) {

    }
    @Override
    public void onDone(String utteranceId) {

    }
    @Override
    public void onError(String utteranceId) {

    }
    @Override
    public void onError(String utteranceId, int errorCode) {

    }
    @Override
    public void onStop(String utteranceId, boolean interrupted) {

    }
    @Override
    public void onBufferReceived(byte[] buffer) {
    }
}
