/*
 * Turns a list of coin bill history records into one bill row each for an Epoxy list, with a
 * formatted time, an amount signed by record type and a balance label.
 */
package com.talnomex.android.payment.history;

import com.airbnb.epoxy.TypedEpoxyController;
import com.talnomex.android.features.me.profit.CoinBillHistoryModel;

import app.layout.time.TimeFormatter;
import app.shared.ui.payment.models.CoinBillItemModel;

import java.util.List;

public final class CoinBillListController extends TypedEpoxyController<List<CoinBillHistoryModel>> {
    @Override
    public void buildModels(List<CoinBillHistoryModel> list) {
        // A null list adds no rows, so the list is shown empty.
        if (list != null) {
            int index = 0;
            for (CoinBillHistoryModel model : list) {
                int nextIndex = index + 1;
                CoinBillItemModel item = new CoinBillItemModel();
                // Ids are list positions, so the first record gets id 0 and the second id 1.
                item.id(index);
                item.time(TimeFormatter.Companion.format(model.time));
                item.desc(model.desc);
                item.title(model.title);
                // For example, with amount 50, type 1 shows +50, type 2 shows -50, and any other
                // type, such as 3, shows just 50.
                int type = model.type;
                // type 1 shows the amount with a plus sign, type 2 with a minus sign
                item.amount(type != 1 ? type != 2 ? String.valueOf(model.amount) : new StringBuilder().append('-').append(model.amount).toString() : new StringBuilder().append('+').append(model.amount).toString());
                // The balance number is wrapped in fixed label text before and after it.
                item.balance("剩余" + model.balance + "钻石");
                add(item);
                index = nextIndex;
            }
        }
    }
}
