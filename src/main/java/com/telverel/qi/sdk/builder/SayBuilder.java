/*
 * Builds a Say action for the robot context of a QiContext from a phrase and a body-language
 * option, through the conversation service fetched asynchronously. The text is required and the
 * option defaults to NEUTRAL.
 */
package com.telverel.qi.sdk.builder;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.QiContext;
import com.telverel.qi.sdk.object.conversation.BodyLanguageOption;
import com.telverel.qi.sdk.object.conversation.Phrase;
import com.telverel.qi.sdk.object.conversation.Say;

/**
 * Builder class that helps to build {@link Say} actions.
 */
public class SayBuilder {

    private final QiContext qiContext;
    private Phrase phrase;
    private BodyLanguageOption bodyLanguageOption = BodyLanguageOption.NEUTRAL;

    private SayBuilder(QiContext qiContext) {
        this.qiContext = qiContext;
    }

    public static SayBuilder with(QiContext qiContext) {
        return new SayBuilder(qiContext);
    }

    /**
     * Each call replaces the phrase, so only the last text is said.
     */
    public SayBuilder withText(String text) {
        phrase = new Phrase(text);
        return this;
    }

    public SayBuilder withBodyLanguageOption(BodyLanguageOption bodyLanguageOption) {
        this.bodyLanguageOption = bodyLanguageOption;
        return this;
    }

    public Future<Say> buildAsync() {
        // This throws on the calling thread before the conversation service is requested.
        if (phrase == null) {
            throw new IllegalStateException("Text required.");
        }
        // phrase and bodyLanguageOption are read when the service arrives, so changes made after
        // buildAsync but before then still take effect.
        return qiContext.getConversationAsync()
                .andThenCompose(conversation -> conversation.async().makeSay(qiContext.getRobotContext(), phrase, bodyLanguageOption));
    }
}
