/*
 * Gathers topics and an optional locale, then asks the context's conversation for a Discuss action
 * bound to the robot context. build blocks until the future from buildAsync is done, so both paths
 * share the same checks and calls.
 */
package com.telverel.qi.sdk.builder;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.QiContext;
import com.telverel.qi.sdk.object.conversation.Discuss;
import com.telverel.qi.sdk.object.conversation.Topic;
import com.telverel.qi.sdk.object.locale.Locale;
import com.telverel.qi.sdk.util.FutureUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder class that helps to build {@link Discuss} actions.
 */
@Deprecated
public class DiscussBuilder {

    private QiContext qiContext;
    /**
     * Topics pile up across calls in the order they were added, and duplicates are kept.
     */
    private List<Topic> topics;
    private Locale locale;

    private DiscussBuilder(QiContext qiContext) {
        this.qiContext = qiContext;
        topics = new ArrayList<>();
    }

    public static DiscussBuilder with(QiContext qiContext) {
        return new DiscussBuilder(qiContext);
    }

    /**
     * A null array is ignored, but null elements inside a non-null array are still added.
     */
    public DiscussBuilder withTopic(Topic... topics) {
        if(topics != null) {
            this.topics.addAll(Arrays.asList(topics));
        }
        return this;
    }

    public DiscussBuilder withTopics(List<Topic> topics) {
        if(topics != null) {
            this.topics.addAll(topics);
        }
        return this;
    }

    public DiscussBuilder withLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public Discuss build() {
        return FutureUtils.get(buildAsync());
    }

    public Future<Discuss> buildAsync() {
        // This is thrown directly to the caller before any conversation call, not reported through
        // the future.
        if(topics.isEmpty()) {
            throw new IllegalStateException("Topics required.");
        }

        // A null locale picks the makeDiscuss overload that takes no locale.
        if(locale==null) {
            return qiContext.getConversationAsync()
                    .andThenCompose(conversation -> conversation.async().makeDiscuss(qiContext.getRobotContext(), topics));
        } else {
            return qiContext.getConversationAsync()
                    .andThenCompose(conversation -> conversation.async().makeDiscuss(qiContext.getRobotContext(), topics, locale));
        }
    }
}
