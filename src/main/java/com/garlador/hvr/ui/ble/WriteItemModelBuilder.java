package com.garlador.hvr.ui.ble;

import android.text.SpannableStringBuilder;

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
public interface WriteItemModelBuilder {

  /**
   * @param layoutRes The same layout resource used for view binding.
   */
  WriteItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * @param id The unique id for this model.
   */
  WriteItemModelBuilder id(@NonNull CharSequence id);

  /**
   * @param key The first part of the identifier for this model.
   *
   * @param otherKeys The other parts of the identifier for this model.
   */
  WriteItemModelBuilder id(@NonNull CharSequence key, @NonNull CharSequence... otherKeys);

  /**
   * @param key The first part of the identifier for this model.
   *
   * @param otherKey The second part of the identifier for this model.
   */
  WriteItemModelBuilder id(@NonNull CharSequence key, long otherKey);

  /**
   * @param id The unique id for this model.
   */
  WriteItemModelBuilder id(long id);

  /**
   * @param id The first part of the identifier for this model.
   *
   * @param otherId The second part of the identifier for this model.
   */
  WriteItemModelBuilder id(long id, long otherId);

  /**
   * @param ids The parts of the identifier for this model.
   */
  WriteItemModelBuilder id(@Nullable Number... ids);

  /**
   * @param spanSizeCallback A callback to determine the span size for the item.
   */
  WriteItemModelBuilder spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * @param title Description of the content that user can read
   */
  WriteItemModelBuilder title(SpannableStringBuilder title);

  /**
   * @param value Value of the item
   */
  WriteItemModelBuilder value(SpannableStringBuilder value);

  /**
   * @param listener The click listener for when the item is been clicked on.
   */
  WriteItemModelBuilder listener(Function0<Unit> listener);

  /**
   * @param isWriting writing status
   */
  WriteItemModelBuilder ifWriting(boolean isWriting);

  /**
   * The listener runs after the item is bound to its holder; setting it counts as a model change,
   * so it must happen before the model is added.
   */
  WriteItemModelBuilder onBind(OnModelBoundListener<WriteItemModel_, WriteItemHolder> listener);

  /**
   * The listener runs after the item is unbound; it must be set before the model is added to a
   * controller.
   */
  WriteItemModelBuilder onUnbind(OnModelUnboundListener<WriteItemModel_, WriteItemHolder> listener);

  /**
   * The listener receives each visibility state change of the bound holder; replacing a set
   * listener does not make the model unequal.
   */
  WriteItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<WriteItemModel_, WriteItemHolder> listener);

  /**
   * The listener receives visible percentages and pixel sizes as they change; set it before adding
   * the model.
   */
  WriteItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<WriteItemModel_, WriteItemHolder> listener);
}
