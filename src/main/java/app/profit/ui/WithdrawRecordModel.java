/*
 * Epoxy model for one withdrawal-record row, adding builder setters, equality and bind-time checks
 * to WithdrawRecordModelBase. Each setter calls onMutation before writing its field and returns
 * this for chaining. Epoxy compares models through equals and hashCode to decide whether a row
 * changed, so both cover the same five strings. addTo registers the model for debug validation,
 * which handlePreBind and handlePostBind then use to check it was not altered after being added or
 * while binding.
 */
package app.profit.ui;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class WithdrawRecordModel
    extends WithdrawRecordModelBase
    implements GeneratedModel, WithdrawRecordModelBuilder
{
  /**
   * The four listener slots are public and start null. equals treats any non-null slot on the
   * other model as a difference.
   */
  public OnModelBoundListener<WithdrawRecordModel, WithdrawRecordViewHolder> bound;

  public OnModelUnboundListener<WithdrawRecordModel, WithdrawRecordViewHolder> unbound;

  public OnModelVisibilityStateChangedListener<WithdrawRecordModel, WithdrawRecordViewHolder> visibilityStateChanged;

  public OnModelVisibilityChangedListener<WithdrawRecordModel, WithdrawRecordViewHolder> visibilityChanged;

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // the listener slots always count as 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // Each step multiplies by 31 and adds the field's hash, or 0 for null. Starting from the super
    // value h, the four listener steps alone give h times 31^4, e.g. h = 1 gives 923521.
    result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
    result = 31 * result + (titleStr != null ? titleStr.hashCode() : 0);
    result = 31 * result + (timeStr != null ? timeStr.hashCode() : 0);
    result = 31 * result + (integralCostStr != null ? integralCostStr.hashCode() : 0);
    result = 31 * result + (integralLeftStr != null ? integralLeftStr.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof WithdrawRecordModel)) {
      return false;
    }
    // Inherited equality from the base model must hold before any field here is compared.
    if (!super.equals(o)) {
      return false;
    }
    WithdrawRecordModel that = (WithdrawRecordModel) o;
    if (that.bound != null) {
      return false;
    }
    if (that.unbound != null) {
      return false;
    }
    if (that.visibilityStateChanged != null) {
      return false;
    }
    if (that.visibilityChanged != null) {
      return false;
    }
    // Null matches only null, so a null iconUrl and an empty one are not equal.
    if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null) {
      return false;
    }
    if (titleStr != null ? !titleStr.equals(that.titleStr) : that.titleStr != null) {
      return false;
    }
    if (timeStr != null ? !timeStr.equals(that.timeStr) : that.timeStr != null) {
      return false;
    }
    if (integralCostStr != null ? !integralCostStr.equals(that.integralCostStr) : that.integralCostStr != null) {
      return false;
    }
    return integralLeftStr != null ? integralLeftStr.equals(that.integralLeftStr) : that.integralLeftStr == null;
  }

  @Override
  public String toString() {
    return "WithdrawRecordEpoxyModel_{" +
        "iconUrl=" + iconUrl +
        ", titleStr=" + titleStr +
        ", timeStr=" + timeStr +
        ", integralCostStr=" + integralCostStr +
        ", integralLeftStr=" + integralLeftStr +
        "}" + super.toString();
  }

  @Override
  public void handlePostBind(Object object, int position) {
    WithdrawRecordViewHolder holder = (WithdrawRecordViewHolder) object;
    // Epoxy check that the model's state was not changed while the bind call ran.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      Object object, int position) {
    WithdrawRecordViewHolder viewHolder = (WithdrawRecordViewHolder) object;
    // Epoxy check that nothing changed between adding the model to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public WithdrawRecordModelBuilder titleStr(String titleStr) {
    // onMutation runs before the write so Epoxy can flag a change to a model that was already
    // added to a controller.
    onMutation();
    this.titleStr = titleStr;
    return this;
  }

  @Override
  public WithdrawRecordModelBuilder timeStr(String timeStr) {
    onMutation();
    this.timeStr = timeStr;
    return this;
  }

  @Override
  public WithdrawRecordModelBuilder integralCostStr(String integralCostStr) {
    onMutation();
    this.integralCostStr = integralCostStr;
    return this;
  }

  @Override
  public WithdrawRecordModelBuilder integralLeftStr(String integralLeftStr) {
    onMutation();
    this.integralLeftStr = integralLeftStr;
    return this;
  }

  @Override
  public WithdrawRecordViewHolder createNewHolder(ViewParent parent) {
    // The parent is not needed; the holder reaches its views through ViewBindingHolder.
    return new WithdrawRecordViewHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo adds the model, then addWithDebugValidation records its state for the later
    // pre-bind and post-bind checks.
    addWithDebugValidation(controller);
  }


  @Override
  public EpoxyModel id(long id) {
    // Overridden to return this model so id calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(Number[] ids) {
    super.id(ids);
    return this;
  }

  @Override
  public void unbind(WithdrawRecordViewHolder object) {
    // Nothing is released when the row is unbound.
    WithdrawRecordViewHolder viewHolder = (WithdrawRecordViewHolder) object;
  }
}
