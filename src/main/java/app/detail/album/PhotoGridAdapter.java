package app.detail.album;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.layout.GlideRequestBuilder;

import com.mobile.auth.R;

import f.g.a.p.x.c.a0;

import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

/**
 * Grid adapter over a list of PhotoInfo. It stores the given list as is, so count and items follow
 * that list.
 */
public final class PhotoGridAdapter extends BaseAdapter
{
  public j0.t.c.l<? super Integer, j0.m> onPhotoClick;
  public final boolean canShowAuditing;
  public final List<PhotoInfo> photos;

  public PhotoGridAdapter(List<PhotoInfo> paramList, boolean paramBoolean)
  {
    j0.t.d.k.e(paramList, "data");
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
    j0.t.d.k.e(paramViewGroup, "parent");
    PhotoInfo localPhotoInfo = (PhotoInfo)this.photos.get(position);
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
    View localItemView = localLayoutInflater.inflate(2131558649, paramViewGroup, false);
    TextView localTextView = (TextView)localItemView.findViewById(2131361964);
    ImageView localImageView = (ImageView)localItemView.findViewById(R.id.image);
    View localView = localItemView.findViewById(2131362629);
    f.g.a.k localRequestManager = f.u.a.z.i.E3(localItemView);
    String str = localPhotoInfo.smallUrl;
    // A null smallUrl becomes an empty string before the request is built, so S always receives a
    // non-null string.
    if (str == null)
      str = "";
    f.g.a.j<Drawable> localRequest = localRequestManager.l();
    localRequest.S(str);
    ((GlideRequestBuilder)localRequest).d0(new f.g.a.p.x.c.i(), new a0(f.f.a.d.c.a(4))).N(localImageView);
    localImageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        // onPhotoClick is read at click time, so it can be set after the view is created; while it
        // is null, clicks do nothing. The position passed is the one this view was built for.
        j0.t.c.l<? super Integer, j0.m> localOnPhotoClick = PhotoGridAdapter.this.onPhotoClick;
        if (localOnPhotoClick != null)
        {
          j0.m localResult = localOnPhotoClick.i(Integer.valueOf(position));
        }
      }
    });
    j0.t.d.k.d(localTextView, "auditingText");
    // The auditing text and the mask share one rule. Both are visible (0) only when
    // canShowAuditing is true and the photo is pending audit, and gone (8) otherwise.
    localTextView.setVisibility((this.canShowAuditing) && (localPhotoInfo.isAuditPending()) ? 0 : 8);
    j0.t.d.k.d(localView, "mask");
    localView.setVisibility((this.canShowAuditing) && (localPhotoInfo.isAuditPending()) ? 0 : 8);
    j0.t.d.k.d(localItemView, "itemView");
    return localItemView;
  }
}
