/*
 * Gson TypeToken that captures List<? extends OrderSubmissionEntity>. It is used to decode the
 * view model's sku JSON.
 */
package app.order.listener;

import com.google.gson.reflect.TypeToken;
import com.renvozo.rensarix.common.data.OrderSubmissionEntity;

import java.util.List;

public final class SkuSubmissionListType extends TypeToken<List<? extends OrderSubmissionEntity>> {
}
