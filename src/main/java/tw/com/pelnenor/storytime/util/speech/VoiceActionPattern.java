/*
 * One regex pattern with the action type and content that VoiceAssistantAction assigns when a
 * message fully matches it.
 */
package tw.com.pelnenor.storytime.util.speech;

public class VoiceActionPattern {
    String pattern;
    ActionType actionType;
    String content;

    public String getPattern() {
        return pattern;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }
}
