package app.mirror.detect.viewmodel;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

/**
 * 肤质检测ViewModel
 */
public final class MirrorDetectViewModel extends BaseViewModel {
}
