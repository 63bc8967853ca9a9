/*
 * Parses one recognized phrase against the shared pattern list into an action type, optional
 * content and an optional captured argument.
 */
package tw.com.pelnenor.storytime.util.speech;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceAssistantAction {
    private final VoiceActionPattern[] mActionPatternList;
    private ActionType mActionType;
    private String rawText;
    private String content;
    private String postContent;

    public VoiceAssistantAction(String message, VoiceActionPattern[] actionPatternList) {
        mActionPatternList = actionPatternList;
        rawText = message;
        // The type is decided once here; onResults may later overwrite it through setActionType.
        mActionType = parseAction(message);
    }

    private ActionType parseAction(String message) {
        if (mActionPatternList != null && mActionPatternList.length > 0) {
            // Patterns are tried in list order and the first whose regex matches the whole message
            // wins; no match, or no list, gives invalid.
            for (VoiceActionPattern type : mActionPatternList) {
                boolean isMatched = message.matches(type.getPattern());
                if (isMatched) {
                    content = type.getContent();
                    switch (type.getActionType()) {
                        case search:
                        case selectSpecItem:
                        case selectQuantity:
                        case lookProduct:
                        case addQuantity:
                            // For argument-taking types, group 1 of the last find is kept as
                            // postContent; with pattern search(.+) and message searchapples it is
                            // apples.
                            Pattern pattern = Pattern.compile(type.getPattern());
                            Matcher m = pattern.matcher(message);
                            while(m.find()) {
                                postContent = m.group(1);
                            }
                            break;
                        default:

                            break;
                    }
                    return type.getActionType();
                }
            }
            return ActionType.invalid;
        } else {
            return ActionType.invalid;
        }
    }

    @NonNull
    public ActionType getActionType() {
        return mActionType;
    }

    public String getRawText(){
        return rawText;
    }

    public String getContent() {
        // Falls back to the raw phrase when no pattern supplied content, as for invalid and
        // openMatchItem actions.
        return TextUtils.isEmpty(content) ? rawText : content;
    }

    @Override
    public String toString() {
        return String.format("Type: %s\n Content:%s", mActionType.toString(), getContent());
    }

    public String getPostContent() {
        return postContent;
    }

    public VoiceAssistantAction setActionType(@NonNull ActionType actionType) {
        // Returns this so the type can be replaced in a chained call.
        mActionType = actionType;
        return this;
    }
}
