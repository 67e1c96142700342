/*
 * Wraps a PipelineResult by handing it to the b_2 superclass constructor and adds nothing else.
 */
package app.vkp;

import pipeline.PipelineResult;

public final class VkpPipelineResult extends com.google.android.libraries.vision.visionkit.pipeline.alt.b_2 {
    public VkpPipelineResult(PipelineResult pipelineResult) {
        super(pipelineResult);
    }
}
