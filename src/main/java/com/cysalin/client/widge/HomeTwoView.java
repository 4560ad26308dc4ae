/*
 * Lazily inflates a card section, fills two of its cards from ad data, and routes taps on two
 * layouts to a loan screen or a web page. getView must run before bindData, because initViews
 * assigns every view field that bindData writes. While no session is logged in, onClick sends
 * every tap to login instead.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.ULoanActivity;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.Shop;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.List;

public class HomeTwoView extends BaseView{
	 private static final String TAG = "HomeTwo";
	 private View rootView;
	 private Context context;
	 private LayoutInflater inflater;
	
	 
	 private LinearLayout uSchoolLayout; //U学
	 private RelativeLayout uPinLayout; //U拼
	 private RelativeLayout uChuangLayout; //U创
	 
	 private TextView home2OneName;
	 private TextView home2OneContent;
	 private TextView home2TwoName;
	 private TextView home2TwoContent;
	 
	 private TextView home2ThreeName;
	 private TextView home2ThreeContent;
	 
	 private ImageView home2OneImage;
	 private ImageView home2TwoImage;
	 private ImageView home2ThreeImage;
	 
	
	
	
	/**
	 * Only stores the context and inflater; the views are built lazily by getView.
	 */
	public HomeTwoView(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	
    @Override
    public View getView(){
    	// Views are created on the first request, and later calls return the same view.
    	if (rootView == null) {
            initViews();
        }
        return rootView;
    }

   
    @Override
	protected void initViews() {
        rootView = inflater.inflate(R.layout.home2, null);
        uSchoolLayout = (LinearLayout)rootView.findViewById(R.id.u_school);
        uPinLayout = (RelativeLayout)rootView.findViewById(R.id.u_pin);
        uChuangLayout = (RelativeLayout)rootView.findViewById(R.id.u_chuang);
        
        home2OneName = (TextView)rootView.findViewById(R.id.home2_one_name_tv);
        home2OneContent = (TextView)rootView.findViewById(R.id.home2_one_content_tv);
        home2OneImage = (ImageView) rootView.findViewById(R.id.home2_one_iv);
        
        
        home2TwoImage = (ImageView) rootView.findViewById(R.id.home2_two_iv);
        home2ThreeImage = (ImageView) rootView.findViewById(R.id.home2_three_iv);
        home2TwoName = (TextView)rootView.findViewById(R.id.home2_two_name_tv);
        home2TwoContent = (TextView)rootView.findViewById(R.id.home2_two_content_tv);
        
        home2ThreeName = (TextView)rootView.findViewById(R.id.home2_three_name_tv);
        home2ThreeContent = (TextView)rootView.findViewById(R.id.home2_three_content_tv);
        
        uPinLayout.setOnClickListener(this);
        uChuangLayout.setOnClickListener(this);
        
       
    }
    
    /**
     * Needs at least two ads. The first fills the second card and the second fills the third,
     * using content as the name, start time as the subtitle and title as the image URL.
     */
    public void bindData(Shop shop ,List<AdModel> adModelList){
    	
    	home2TwoName.setText(adModelList.get(0).getContent());
    	home2TwoContent.setText(adModelList.get(0).getStartTime());
    	// Loads asynchronously with caching and shows the white drawable until the image arrives.
    	com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adModelList.get(0).getTitle(), home2TwoImage,DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
    	
    	home2ThreeName.setText(adModelList.get(1).getContent());
    	home2ThreeContent.setText(adModelList.get(1).getStartTime());
    	com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adModelList.get(1).getTitle(), home2ThreeImage,DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
    	
    }
    
    
  
   @Override
   public void onClick(View v) {
	   
		Intent intent;
		// A logged-out user is sent to LoginActivity whichever tracked layout was tapped.
		if (UserSession.isLoggedIn()) {
			switch (v.getId()) {
			case R.id.u_pin:
				intent = new Intent(context, ULoanActivity.class);
				// The loan screen always receives a fixed loanId of 1.
				intent.putExtra("loanId", 1);
				context.startActivity(intent);
				break;
			case R.id.u_chuang:
				intent = new Intent(context, WebViewActivity.class);
				// The page receives the current session token and user id as query parameters,
				// read at tap time.
				intent.putExtra("url", "http://shop.example/portal_weixin/views/weixin/app/RegistrationInformation.html?token=" + UserSession.token + "&userId=" + UserSession.userId);
				context.startActivity(intent);
				break;
			
			default:
				break;
			}
		}else {
			intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
   }

}
