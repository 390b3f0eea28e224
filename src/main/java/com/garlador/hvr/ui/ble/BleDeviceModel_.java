package com.garlador.hvr.ui.ble;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters call onMutation and return this for chaining; equals and hashCode decide whether an
 * already shown item must be rebound.
 */
public class BleDeviceModel_ extends BleDeviceModel implements GeneratedModel<BleDeviceHolder>, BleDeviceModelBuilder {
  private OnModelBoundListener<BleDeviceModel_, BleDeviceHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<BleDeviceModel_, BleDeviceHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<BleDeviceModel_, BleDeviceHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<BleDeviceModel_, BleDeviceHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(@NonNull EpoxyController controller) {
    super.addTo(controller);
    // Records the model state when added, so that later changes can be detected in debug
    // validation.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(@NonNull final EpoxyViewHolder holder,
      final BleDeviceHolder object, final int position) {
    // Fails if any field changed after the model was added; position is included in the report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(@NonNull final BleDeviceHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked again after the bound listener runs, so a listener that mutates the model is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public BleDeviceModel_ onBind(OnModelBoundListener<BleDeviceModel_, BleDeviceHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(@NonNull BleDeviceHolder object) {
    // The base unbind runs first, then the listener sees the already unbound holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public BleDeviceModel_ onUnbind(
      OnModelUnboundListener<BleDeviceModel_, BleDeviceHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, @NonNull final BleDeviceHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is notified before the base class handles the new state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public BleDeviceModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BleDeviceModel_, BleDeviceHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, @NonNull final BleDeviceHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public BleDeviceModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BleDeviceModel_, BleDeviceHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BleDeviceModel_ rssi(int rssi) {
    onMutation();
    // rssi lives in the parent and is reached only through its getter and setter, unlike name,
    // address and listener.
    super.setRssi(rssi);
    return this;
  }

  public int rssi() {
    return super.getRssi();
  }

  @Override
  public BleDeviceModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return this.name;
  }

  @Override
  public BleDeviceModel_ address(String address) {
    onMutation();
    this.address = address;
    return this;
  }

  public String address() {
    return this.address;
  }

  @Override
  public BleDeviceModel_ listener(Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return this.listener;
  }

  @Override
  public BleDeviceModel_ id(long id) {
    // The id overloads only delegate and narrow the return type for chaining, and do not call
    // onMutation here.
    super.id(id);
    return this;
  }

  @Override
  public BleDeviceModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BleDeviceModel_ id(long key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public BleDeviceModel_ id(@NonNull CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public BleDeviceModel_ id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BleDeviceModel_ id(@NonNull CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public BleDeviceModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BleDeviceModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public BleDeviceModel_ show() {
    super.show();
    return this;
  }

  @Override
  public BleDeviceModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BleDeviceModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected BleDeviceHolder createNewHolder(@NonNull ViewParent parent) {
    // Each view gets a fresh, empty holder.
    return new BleDeviceHolder();
  }

  @Override
  public BleDeviceModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Restores every field to its default, with rssi set to 0, before the base reset runs.
    super.setRssi(0);
    this.name = null;
    this.address = null;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BleDeviceModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BleDeviceModel_ that = (BleDeviceModel_) o;
    // Listeners count only by presence, so replacing one non-null listener with another leaves the
    // models equal and causes no rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getRssi() != that.getRssi()) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (address != null ? !address.equals(that.address) : that.address != null) {
      return false;
    }
    // The click listener is compared with equals, so a newly created lambda on each build makes
    // the models unequal and forces a rebind.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds only 1 or 0, keeping the hash consistent with
    // presence-only comparison.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + getRssi();
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (address != null ? address.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out; only rssi, name and address are shown, followed by the base
    // description.
    return "BleDeviceModel_{" +
        "rssi=" + getRssi() +
        ", name=" + name +
        ", address=" + address +
        "}" + super.toString();
  }
}
