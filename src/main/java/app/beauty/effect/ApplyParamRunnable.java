/*
 * Deferred step queued by applyAcneAmount: when run, it stores amount under type in the
 * processor's valuesByType and asks the engine to push that one type with add false. Modes 0 and 1
 * take identical steps, and any other mode throws.
 */
package app.beauty.effect;

public final class ApplyParamRunnable implements Runnable {
  public final int mode;
  public final float amount;
  public final int type;
  public final Object process;

  @Override
  public final void run() {
    int currentMode = this.mode;
    if (currentMode != 0) {
      if (currentMode != 1) {
        throw null;
      }
      ((EffectProcessor) this.process).valuesByType.put(this.type, this.amount);
      EffectProcessor.applyParam((EffectProcessor) this.process, this.type, false, 2);
      return;
    }
    ((EffectProcessor) this.process).valuesByType.put(this.type, this.amount);
    EffectProcessor.applyParam((EffectProcessor) this.process, this.type, false, 2);
  }

  public ApplyParamRunnable(int mode, float amount, int type, Object process) {
    this.mode = mode;
    this.amount = amount;
    this.type = type;
    this.process = process;
  }
}
