/*
 * Copies eight option flags from the processor's optionParams into the MTEEOptionParams the engine
 * hands over, leaving a null object alone; the engine receives them when applyMakeupSubitemsConfig
 * calls updateOptionParams. Of these flags, only enableMakeupReplace is written by the shown
 * processor code.
 */
package app.beauty.effect;

import com.renvozo.mtee.option.MTEEOptionParams;

import app.media.ar.callback.OptionParamsListener;

public final class MakeupOptionApplier implements OptionParamsListener {
  public final EffectProcessor processor;

  @Override
  public final void onOptionParams(MTEEOptionParams params) {
    if (params != null) {
      MTEEOptionParams optionParams = this.processor.optionParams;
      params.enableMakeupReplace = optionParams.enableMakeupReplace;
      params.enableResetEffectWithFaceDisappears = optionParams.enableResetEffectWithFaceDisappears;
      params.enableMakeupAlphaForFaceId = optionParams.enableMakeupAlphaForFaceId;
      params.enableMutexBodyAndBodylift = optionParams.enableMutexBodyAndBodylift;
      params.enableComplexConfigAR = optionParams.enableComplexConfigAR;
      params.enableFaceliftReplace = optionParams.enableFaceliftReplace;
      params.enableOnlyCustomPartAlpha = optionParams.enableOnlyCustomPartAlpha;
      params.enableForceSkinMask = optionParams.enableForceSkinMask;
    }
  }

  public MakeupOptionApplier(EffectProcessor processor) {
    this.processor = processor;
  }
}
