package guitools.list;

import guitools.GuiUtil;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ImageListItem
	extends SingleColListItem
{
	private String text = null;
	private Image itemImage = null;

	private Color highlightTextBackground =
		UIResource.getColor("Background of Hightlited Text"),

		highlightTextColor = UIResource.getColor("Highlited Text Color"),
		textColor = UIResource.getColor("Text Color"),
		textBackground = UIResource.getColor("Background of Text");

	private Dimension fixedImageSize = null;

	private int leftMargin = 2, imageSpacing = 3, textPadding = 2, rightMargin = 1;

	public String getText()
	{
		return text;
	}

	/** Return the location of text within the item.
	 * @return It is a Rectangle with x value set to the horizontal position of text.
	 * The y value, width and height are set to 0, getWidth() minus x, getHeight() respectively.
	 */
	public Rectangle getTextRect()
	{
		Dimension sz = getImageSize();
		// Example: a 16-pixel image puts the text area at x = 2+16+2 = 20.
		int offsetX = leftMargin + sz.width + textPadding;
		return new Rectangle(offsetX, 0, getWidth() - offsetX, getHeight());
	}

	protected void drawItem(Graphics g)
	{
		// Nothing is drawn until the item has a list, since colors, font and height come from it.
		if (list == null)
		{
			return;
		}

		int width = getWidth(), //width of item.
		height = getHeight(); //height of item.

		//Clear image.
		g.setColor(list.getBackground());
		g.fillRect(0, 0, width, height);

		//Draw highlighted rectangle if needed.
		Rectangle textRect = getTextRect();
		// The highlight covers only the text area, not the image.
		if (isSelected())
		{
			g.setColor(highlightTextBackground);
			g.fillRect(textRect.x, 0, textRect.width, height);
		}

		//Draw text.
		g.setFont(list.getFont());
		FontMetrics fm = g.getFontMetrics();

		// Text starts textPadding pixels right of the highlight's left edge.
		int offsetX = textRect.x + textPadding, baseline;
		// If the font is taller than the item, the baseline is set at the ascent so glyph tops
		// stay visible. Otherwise the text is bottom-aligned: height 18, leading 1, descent 3
		// gives baseline 14.
		if (fm.getHeight() > height)
		{
			//The font is taller than the item.
			baseline = fm.getAscent();
		}
		else
		{
			//Draw single text.
			baseline = height - fm.getLeading() - fm.getDescent();
		}
		if (isSelected())
		{
			g.setColor(highlightTextColor);
		}
		else
		{
			g.setColor(textColor);
		}
		// text must be non-null once the item is in a list; drawString and stringWidth need it.
		g.drawString(text, offsetX, baseline);

		//Now, draw image.
		if (itemImage != null)
		{
			Dimension sz = getImageSize();
			// The image bottom sits on the same line as the text bottom (height minus leading).
			g.drawImage(itemImage, leftMargin, height - fm.getLeading() - sz.height, sz.width,
						sz.height, list);
		}
		if (isFocused())
		{
			// XOR drawing lets the dotted rectangle be erased by drawing it again; paint mode is
			// restored afterwards.
			g.setXORMode(Color.yellow);
			GuiUtil.drawDotRect(g, textRect.x, 0, textRect.width, height);
			g.setPaintMode();
		}
	}

	public String toString()
	{
		return text;
	}

	public ImageListItem(Image image, String text)
	{
		super(0, null);
		this.text = text;
		itemImage = image;
	}

	public ImageListItem(Image image, String text, Object data)
	{
		super(0, data);
		this.text = text;
		itemImage = image;
	}

	public ImageListItem(Image image, Dimension fixedImageSize, String text)
	{
		super(0, null);
		this.text = text;
		itemImage = image;
		this.fixedImageSize = fixedImageSize;
	}

	/**
	 * @param text The text of item.
	 */
	public ImageListItem(Image image, Dimension fixedImageSize, String text, Object data)
	{
		super(0, data);
		this.text = text;
		itemImage = image;
		this.fixedImageSize = fixedImageSize;
	}

	public void setTextBackground(Color c)
	{
		textBackground = c;
	}

	/** Set spacing between the image and the text.
	 * @param spacing Units is pixel.
	 */
	public void setSpacingBetweenImageAndText(int spacing)
	{
		// Width is recomputed only when the spacing actually changes.
		if (imageSpacing != spacing)
		{
			imageSpacing = spacing;
			setDefaultWidth();
		}
	}

	/**
	 * With no fixed size and no image, the default square is cached in fixedImageSize. Later
	 * height changes and setImage(Image) then keep that size. Without a list, getHeight() is -1,
	 * so the cached size would be -1 by -1.
	 */
	private Dimension getImageSize()
	{
		int width, height;
		if (fixedImageSize == null)
		{
			if (itemImage != null)
			{
				// Image.getWidth and getHeight return -1 while the size is not yet known.
				width = itemImage.getWidth(list);
				height = itemImage.getHeight(list);
			}
			else
			{
				fixedImageSize = defaultImageSize();
				width = fixedImageSize.width;
				height = fixedImageSize.height;
			}
		}
		else
		{
			width = fixedImageSize.width;
			height = fixedImageSize.height;
		}
		return new Dimension(width, height);
	}

	/**
	 * @see guitools.list.SingleColListItem.setList(SingleColList list)
	 */
	protected void setList(SingleColList list)
	{
		super.setList(list);
		// The width can only be computed now that the font and item height come from the list.
		setDefaultWidth();
	}

	private Dimension defaultImageSize()
	{
		//A square as high as the item.
		int imageSize = getHeight();
		return new Dimension(imageSize, imageSize);
	}

	public void setHighlightTextBackground(Color color)
	{
		highlightTextBackground = color;
	}

	public void setTextColor(Color c)
	{
		textColor = c;
	}

	public void setHighlightTextColor(Color color)
	{
		highlightTextColor = color;
	}

	/**
	 * Sets a new image and recomputes the width of the item,
	 * which may change the width of the list.
	 * The item is repainted if it belongs to a list.
	 */
	public void setImage(Image im)
	{
		itemImage = im;
		setDefaultWidth();
		if (list != null)
		{
			list.repaintItem(this);
		}
	}

	/**
	 * Sets a new image drawn at the given size and recomputes the width of the item,
	 * which may change the width of the list.
	 * The item is repainted if it belongs to a list.
	 */
	public void setImage(Image im, Dimension fixedImageSize)
	{
		itemImage = im;
		this.fixedImageSize = fixedImageSize;
		setDefaultWidth();
		if (list != null)
		{
			list.repaintItem(this);
		}
	}

	public short setDefaultWidth()
	{
		if (list == null)
		{
			// Return values follow setWidth: 0 means unchanged, 1 changed, 2 changed and the list
			// reported widthChanged as true.
			return 0;
		}
		else
		{
			Font f = list.getFont();
			if (f == null)
			{
				// The fallback font is set on the list itself, so every item measures with it.
				f = new Font("Dialog", Font.PLAIN, 11);
				list.setFont(f);
			}
			FontMetrics fm = list.getFontMetrics(f);

			int imageWidth;
			if (fixedImageSize != null)
			{
				imageWidth = fixedImageSize.width;
			}
			else
			{
				if (itemImage != null)
				{
					imageWidth = itemImage.getWidth(list);
				}
				else
				{
					// Unlike getImageSize, this default is not cached.
					imageWidth = defaultImageSize().width;
				}
			}

			// Example: image 16 and text 40 give 2+16+3+1+2+2+40+1+1 = 68.
			return setWidth(leftMargin + imageWidth + imageSpacing + 1 + textPadding + textPadding +
							fm.stringWidth(text) + rightMargin + 1);
		}
	}

	/**
	 * Sets the text and recomputes the width of the item.
	 */
	public void setText(String text)
	{
		this.text = text;
		setDefaultWidth();
	}

	public void clearReference()
	{
		super.clearReference();
		text = null;
		itemImage = null;

		highlightTextBackground = null; //Color
		highlightTextColor = null; //Color
		textColor = null; //Color
		textBackground = null; //Color
		fixedImageSize = null; //Dimension
	}

}
