package com.garlador.hvr.ui.ble;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A [ModelBuilder] interface.
 *
 */
@EpoxyBuildScope
public interface BleDeviceModelBuilder {

  /**
   * @param layoutRes The same layout resource used for view binding.
   */
  BleDeviceModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * @param id The unique id for this model.
   */
  BleDeviceModelBuilder id(@NonNull CharSequence id);

  /**
   * @param key The first part of the identifier for this model.
   *
   * @param otherKeys The other parts of the identifier for this model.
   */
  BleDeviceModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

  /**
   * @param key The first part of the identifier for this model.
   *
   * @param otherKey The second part of the identifier for this model.
   */
  BleDeviceModelBuilder id(@NonNull CharSequence key, long otherKey);

  /**
   * @param id The unique id for this model.
   */
  BleDeviceModelBuilder id(long id);

  /**
   * @param id The first part of the identifier for this model.
   *
   * @param otherId The second part of the identifier for this model.
   */
  BleDeviceModelBuilder id(long id, long otherId);

  /**
   * @param ids The parts of the identifier for this model.
   */
  BleDeviceModelBuilder id(@Nullable Number... ids);

  /**
   * @param spanSizeCallback A callback to determine the span size for the item.
   */
  BleDeviceModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * @param rssi Received Signal Strength Indication
   */
  BleDeviceModelBuilder rssi(int rssi);

  /**
   * @param name The name of device
   */
  BleDeviceModelBuilder name(String name);

  /**
   * @param address The address of device
   */
  BleDeviceModelBuilder address(String address);

  /**
   * @param listener The click listener for when the item is been clicked on.
   */
  BleDeviceModelBuilder listener(Function0<Unit> listener);

  /**
   * The listener runs after binding; setting it counts as a model change, so set it before the
   * model is added to a controller.
   */
  BleDeviceModelBuilder onBind(OnModelBoundListener<BleDeviceModel_, BleDeviceHolder> listener);

  /**
   * The listener runs after the model is unbound from its holder; like the other setters, it must
   * be set before the model is added.
   */
  BleDeviceModelBuilder onUnbind(OnModelUnboundListener<BleDeviceModel_, BleDeviceHolder> listener);

  /**
   * The listener receives each visibility state change for the bound holder; only its presence,
   * not its identity, affects model equality.
   */
  BleDeviceModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<BleDeviceModel_, BleDeviceHolder> listener);

  /**
   * The listener receives visible percentages and pixel sizes of the bound holder as they change.
   */
  BleDeviceModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<BleDeviceModel_, BleDeviceHolder> listener);
}
