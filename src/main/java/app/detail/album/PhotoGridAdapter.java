/*
 * Grid adapter for album photos. getCount and getItem come straight from the photo list. getView
 * inflates a cell, loads the photo's small URL into it through Glide with a center crop and 4 dp
 * rounded corners, and reports taps by position to onPhotoClick. When canShowAuditing is set,
 * photos whose audit status is zero also show an auditing label and a mask.
 */
package app.detail.album;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;


import com.mobile.auth.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

public final class PhotoGridAdapter extends BaseAdapter
{
  /**
   * Public and settable after construction; it is read on each tap, so a callback set later still
   * receives taps from cells already shown.
   */
  public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onPhotoClick;
  public final boolean canShowAuditing;
  /**
   * The list passed to the constructor is stored as given.
   */
  public final List<PhotoInfo> photos;

  public PhotoGridAdapter(List<PhotoInfo> data, boolean canShowAuditing)
  {
    // A null list throws here, so getCount and getItem never see null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
    this.photos = data;
    this.canShowAuditing = canShowAuditing;
  }

  @Override
  public int getCount()
  {
    return this.photos.size();
  }

  @Override
  public Object getItem(int position)
  {
    // An index outside 0 to size - 1 throws from List.get.
    return this.photos.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is just the position, so it changes when photos move.
    return position;
  }

  @Override
  @SuppressLint({"ViewHolder"})
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    PhotoInfo photo = this.photos.get(position);
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // convertView is ignored, so each call inflates a new cell; the ViewHolder suppression above
    // covers this.
    View itemView = inflater.inflate(2131558649, parent, false);
    TextView auditingText = (TextView)itemView.findViewById(2131361964);
    ImageView image = (ImageView)itemView.findViewById(R.id.image);
    View mask = itemView.findViewById(2131362629);
    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(itemView);
    String str = photo.smallUrl;
    // A null smallUrl becomes an empty string before the request is built, so load always receives a
    // non-null string.
    if (str == null)
      str = "";
    com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.asDrawable();
    request.load(str);
    // Glide applies the transforms in the order given, cropping to the image's bounds before
    // rounding 4 dp corners; into starts the load.
    request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(4))).into(image);
    image.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Reads the callback at tap time; position is the one captured for this cell.
        kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback = PhotoGridAdapter.this.onPhotoClick;
        if (callback != null)
        {
          kotlin.Unit result = callback.invoke(Integer.valueOf(position));
        }
      }
    });
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(auditingText, "auditingText");
    // 0 is View.VISIBLE and 8 is View.GONE; canShowAuditing true with audit status zero shows both
    // label and mask, and any other case hides both.
    auditingText.setVisibility((this.canShowAuditing) && (photo.isAuditStatusZero()) ? 0 : 8);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mask, "mask");
    mask.setVisibility((this.canShowAuditing) && (photo.isAuditStatusZero()) ? 0 : 8);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
    return itemView;
  }
}
