/*
 * Callbacks through which VoiceAssistant reports voice level, parsed actions, errors and speech
 * start and end.
 */
package tw.com.pelnenor.storytime.util.speech;

import java.util.ArrayList;

public interface IVoiceAssistantListener {
    void onVoiceLevelChange(int level);

    void onResults(ArrayList<VoiceAssistantAction> action);

    void onError(String errorCode);

    void onReadyForSpeech();

    void onEndOfSpeech();
}
