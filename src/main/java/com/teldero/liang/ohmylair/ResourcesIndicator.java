package com.teldero.liang.ohmylair;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Resources indicator used to display resources
 */
public class ResourcesIndicator extends LinearLayout
{
	private ImageView resourcesImage;
	private TextView resourcesAmountText;

	/**
	 * These are the same codes PitScreen passes in, so the two sets must stay equal.
	 */
	private final int RESOURCE_TRIANGLE = 1;
	private final int RESOURCE_CIRCLE = 2;
	private final int RESOURCE_RECTANGLE = 3;
	private final int GOLD = 4;
	private final int DICE = 5;
	private final int MOJO = 6;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ResourcesIndicator(Context context)
	{
		super(context);
		initializeViews(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public ResourcesIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initializeViews(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ResourcesIndicator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initializeViews(context);
	}

	/**
	 * Inflates the views in the layout
	 * 
	 * @param context
	 *            The activity's context
	 */
	private void initializeViews(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout's children directly to this LinearLayout. Every
		// constructor runs it.
		inflater.inflate(R.layout.resources_indicator, this);
	}

	/**
	 * Finish inflating layout
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// The child fields are only set here, which runs when the view comes from an XML layout.
		// Both setters need it to have run.
		resourcesImage = (ImageView) findViewById(R.id.resource_image);
		resourcesAmountText = (TextView) findViewById(R.id.resource_amount);
	}

	/**
	 * Sets the type of resource
	 * 
	 * @param res
	 *            The resource type
	 */
	public void setResourceType(int res)
	{
		// Unknown codes leave the current image unchanged.
		switch (res)
		{
		case RESOURCE_TRIANGLE:
			resourcesImage.setImageResource(R.drawable.triangle);
			break;
		case RESOURCE_CIRCLE:
			resourcesImage.setImageResource(R.drawable.circle);
			break;
		case RESOURCE_RECTANGLE:
			resourcesImage.setImageResource(R.drawable.rectangle);
			break;
		case GOLD:
			resourcesImage.setImageResource(R.drawable.gold);
			break;
		case DICE:
			resourcesImage.setImageResource(R.drawable.dice);
			break;
		case MOJO:
			resourcesImage.setImageResource(R.drawable.mojo);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the amount that is displayed
	 * 
	 * @param amount
	 *            The amount
	 */
	public void setAmount(int amount)
	{
		// Concatenation turns the int into text; setText(int) would read it as a string resource
		// ID.
		resourcesAmountText.setText("" + amount);
	}

	/**
	 * Sets the amount that is displayed together with its maximum
	 * 
	 * @param amount
	 *            The amount
	 * @param max
	 *            The maximum
	 */
	public void setAmount(int amount, int max)
	{
		// For example, amount 2 and max 3 show "2/3".
		resourcesAmountText.setText(amount + "/" + max);
	}
}
