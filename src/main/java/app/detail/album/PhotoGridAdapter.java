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

/**
 * Grid adapter over a list of PhotoInfo. It stores the given list as is, so count and items follow
 * that list.
 */
public final class PhotoGridAdapter extends BaseAdapter
{
  public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onPhotoClick;
  public final boolean canShowAuditing;
  public final List<PhotoInfo> photos;

  public PhotoGridAdapter(List<PhotoInfo> paramList, boolean paramBoolean)
  {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramList, "data");
    this.photos = paramList;
    this.canShowAuditing = paramBoolean;
  }

  @Override
  public int getCount()
  {
    return this.photos.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.photos.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // The id is the position, so it is not tied to a particular photo and changes if the list is
    // reordered.
    return paramInt;
  }

  @Override
  @SuppressLint({"ViewHolder"})
  public View getView(final int position, View paramView, ViewGroup paramViewGroup)
  {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramViewGroup, "parent");
    PhotoInfo localPhotoInfo = (PhotoInfo)this.photos.get(position);
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
    View localItemView = localLayoutInflater.inflate(2131558649, paramViewGroup, false);
    TextView localTextView = (TextView)localItemView.findViewById(2131361964);
    ImageView localImageView = (ImageView)localItemView.findViewById(R.id.image);
    View localView = localItemView.findViewById(2131362629);
    com.bumptech.glide.RequestManager localRequestManager = com.bumptech.glide.Glide.with(localItemView);
    String str = localPhotoInfo.smallUrl;
    // A null smallUrl becomes an empty string before the request is built, so load always receives a
    // non-null string.
    if (str == null)
      str = "";
    com.bumptech.glide.RequestBuilder<Drawable> localRequest = localRequestManager.asDrawable();
    localRequest.load(str);
    localRequest.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(4))).into(localImageView);
    localImageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        // onPhotoClick is read at click time, so it can be set after the view is created; while it
        // is null, clicks do nothing. The position passed is the one this view was built for.
        kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> localOnPhotoClick = PhotoGridAdapter.this.onPhotoClick;
        if (localOnPhotoClick != null)
        {
          kotlin.Unit localResult = localOnPhotoClick.invoke(Integer.valueOf(position));
        }
      }
    });
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localTextView, "auditingText");
    // The auditing text and the mask share one rule. Both are visible (0) only when
    // canShowAuditing is true and the photo is pending audit, and gone (8) otherwise.
    localTextView.setVisibility((this.canShowAuditing) && (localPhotoInfo.isAuditStatusZero()) ? 0 : 8);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localView, "mask");
    localView.setVisibility((this.canShowAuditing) && (localPhotoInfo.isAuditStatusZero()) ? 0 : 8);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localItemView, "itemView");
    return localItemView;
  }
}
