/*
 * Turns animation texts from raw resources into one Animation through the actuation service.
 * Resource ids accumulate in order across withResources calls. Once the service is available,
 * buildAsync reads each resource as UTF-8 text and passes the texts, in the same order, to
 * makeAnimation.
 */
package com.telverel.qi.sdk.builder;

import com.telverel.qi.Future;
import com.telverel.qi.sdk.QiContext;
import com.telverel.qi.sdk.object.actuation.Animation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder class that helps to build {@link Animation}s from animation files in the raw resources.
 */
public class AnimationBuilder {

    private final QiContext qiContext;
    private final List<Integer> resourceIds = new ArrayList<>();

    private AnimationBuilder(QiContext qiContext) {
        this.qiContext = qiContext;
    }

    public static AnimationBuilder with(QiContext qiContext) {
        return new AnimationBuilder(qiContext);
    }

    /**
     * Ids are appended, never replaced: withResources(a).withResources(b, c) gives [a, b, c], and
     * duplicates are kept.
     */
    public AnimationBuilder withResources(int... resourceIds) {
        for (int resourceId : resourceIds) {
            this.resourceIds.add(resourceId);
        }
        return this;
    }

    /**
     * The resources are read when the actuation service is there; one that can't be read fails
     * the returned future.
     */
    public Future<Animation> buildAsync() {
        // This throws on the calling thread, not through the returned future.
        if (resourceIds.isEmpty()) {
            throw new IllegalStateException("Resources required.");
        }
        // The resources are read inside the composition, after the service lookup has succeeded,
        // so a failed lookup reads nothing.
        return qiContext.getActuationAsync().andThenCompose(actuation -> {
            List<String> animations = new ArrayList<>();
            for (int resourceId : resourceIds) {
                animations.add(read(resourceId));
            }
            return actuation.async().makeAnimation(animations);
        });
    }

    private String read(int resourceId) throws IOException {
        try (InputStream input = qiContext.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream, and only the bytes actually read are
            // copied.
            for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
            // Decoding happens once over all collected bytes, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            return output.toString(StandardCharsets.UTF_8.name());
        }
    }
}
