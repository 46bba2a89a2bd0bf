package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

public class PhotoCLView extends Activity {

	int c_cur_pic_where = 1; // 当前显示方式
	int c_cur_pic_bg_w = 640; // 当前显示方式背景宽度
	int c_cur_pic_bg_h = 960; // 当前显示方式背景高度
	int c_cur_pic_bj = 20; // 当前显示边距
	Bitmap mBitmap_bg; // 背景图片
	Bitmap mBitmap_cp; // 当前绘制的图片
	// 定义电子相册图片列表
	List<String> m_loc_list_pic = new ArrayList<String>();

	/****************************************************************************************************
	 * 以下为添加固定方式显示图片 //
	 ****************************************************************************************************/

	// 将相册图片按当前显示方式排列到背景图上，合成新的bitmap
	private Bitmap combineBitmaps_6() {
		Bitmap zhmImg = null;
		int bj1 = 0; // 图片左边位置
		int bj2 = 0; // 图片顶部位置
		// 未设置尺寸前的默认宽高
		int zt_w1 = 0;
		int zt_h1 = 0;
		int zt_w2 = 150;
		int zt_h2 = 150;
		int area_w = 0;
		int area_h = 0;
		int save_w = 0;
		int save_h = 0;
		// Local copies shadow the fields, so the size can't change partway through one
		// composition.
		int c_cur_pic_bg_w = this.c_cur_pic_bg_w;
		int c_cur_pic_bg_h = this.c_cur_pic_bg_h;
		Canvas can;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		if (mBitmap_bg == null)
			return null; // 规避背景图片未定义出错
		zhmImg = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Config.ARGB_8888);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		can = new Canvas(zhmImg);
		// 绘制背景图片
		RectF dstRect = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		can.drawBitmap(mBitmap_bg, null, dstRect, null);
		// 回收图片
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		int bj = c_cur_pic_bj;
		// 按不同方式，顺序排列图片
		// 超过6张图片时沿用上一张图片的尺寸，放在左上角
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			if (m_loc_list_pic.get(i).length() > 0) {
				switch (c_cur_pic_where) {
				case 1:
					// Three margins: left, middle gap and right. With the 640x960 default and a
					// margin of 20, area is 580x900, so picture 0 is 290x450, and pictures 1 and 2
					// are (450-20)/2 = 215 high at x = 20+20+290 = 330.
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 2;
						save_w = zt_w1;
						zt_h2 = zt_h1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_h2 = (zt_h1 - bj) / 2;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_h2 = (zt_h1 - bj) / 2;
								bj1 = bj + bj + zt_w1;
								bj2 = bj + bj + zt_h2;
							} else {
								if (i == 3) {
									zt_h2 = zt_h1;
									bj1 = bj;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_h2 = (zt_h1 - bj) / 2;
										bj1 = bj + bj + zt_w1;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_h2 = (zt_h1 - bj) / 2;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h2;
										} else {
											// From the seventh picture on, the width of the
											// picture just before is reused, and the picture goes
											// at the top-left margin, over the earlier ones.
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1, zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					// Width and height state carries over between pictures: zt_w2 keeps the width
					// just drawn, and zt_w1 goes back to the saved width so every slot after the
					// first is measured from the first picture's cell.
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				case 2:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 2;
						save_w = zt_w1;
						zt_h2 = (zt_h1 - bj) / 2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_h2 = (zt_h1 - bj) / 2;
							bj1 = bj;
							bj2 = bj + bj + zt_h2;
						} else {
							if (i == 2) {
								zt_h2 = area_h / 2;
								bj1 = bj + bj + zt_w1;
								bj2 = bj;
							} else {
								if (i == 3) {
									zt_h2 = zt_h1;
									bj1 = bj;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_h2 = (zt_h1 - bj) / 2;
										bj1 = bj + bj + zt_w1;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_h2 = (zt_h1 - bj) / 2;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h2;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				case 3:
					// Layout 3 has two horizontal margins and four vertical ones. With the
					// defaults, area is 600x880 and each row is 293 high. Row 1 is two pictures of
					// (600-20)/2 = 290 wide. Row 2 is three of (600-40)/3 = 186.
					area_w = c_cur_pic_bg_w - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						zt_h1 = area_h / 3;
						save_h = zt_h1;
						zt_w1 = area_w;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w1 = (area_w - bj) / 2;
							bj1 = bj;
							bj2 = bj + bj + zt_h1;
						} else {
							if (i == 2) {
								zt_w1 = (area_w - bj) / 2;
								bj1 = bj + bj + zt_w1;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									zt_w1 = (area_w - bj - bj) / 3;
									// This width is saved so pictures 4 and 5 keep the
									// three-column width after the restore below.
									save_w = zt_w1;
									bj1 = bj;
									bj2 = bj + bj + bj + zt_h1 + zt_h1;
								} else {
									if (i == 4) {
										bj1 = bj + bj + zt_w1;
										bj2 = bj + bj + bj + zt_h1 + zt_h1;
									} else {
										if (i == 5) {
											bj1 = bj + bj + bj + zt_w1 + zt_w1;
											bj2 = bj + bj + bj + zt_h1 + zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					// Height and width go back to the first row's values here, and the drawn ones
					// move into zt_h2/zt_w2 for the fallback slot.
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				case 4:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					// Layout 4 is a 2x3 grid. With the defaults each cell is 290 wide and 880/3 =
					// 293 high.
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 3;
						save_w = zt_w1;
						save_h = zt_h1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
									} else {
										if (i == 5) {
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				case 5:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					// Layout 5 draws at width zt_w2 while zt_w1 stays one third of the area (193
					// with the defaults). Pictures 1 and 4 are two thirds wide, 386, and pictures
					// 2 and 3 are half wide, 290.
					save_h = zt_h1;
					if (i == 0) {
						zt_w2 = area_w / 3;
						zt_h1 = area_h / 3;
						save_h = zt_h1;
						zt_w1 = zt_w2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w2 = zt_w1 * 2;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_w2 = area_w / 2;
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									zt_w2 = area_w / 2;
									bj1 = bj + bj + zt_w2;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_w2 = zt_w1 * 2;
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
									} else {
										if (i == 5) {
											zt_w2 = zt_w1;
											// x is two cell widths plus two margins (20+20+386 =
											// 426), so this picture sits at the right of the
											// bottom row.
											bj1 = bj + bj + zt_w1 * 2;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											// Here zt_w2 still holds the previous width, so the
											// fallback keeps it.
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w2,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					break;
				case 6:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						zt_w1 = area_w / 2;
						zt_h1 = area_h / 2;
						save_w = zt_w1;
						// Layout 6 is a 2x2 grid of short cells, each (450-20)/2 = 215 high, over
						// two full-height cells.
						zt_h2 = (zt_h1 - bj) / 2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_h2 = (zt_h1 - bj) / 2;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_h2 = (zt_h1 - bj) / 2;
								bj1 = bj;
								bj2 = bj + bj + zt_h2;
							} else {
								if (i == 3) {
									zt_h2 = (zt_h1 - bj) / 2;
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h2;
								} else {
									if (i == 4) {
										zt_h2 = zt_h1;
										bj1 = bj;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_h2 = zt_h1;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + zt_h1;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				case 7:
					area_w = c_cur_pic_bg_w - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						// Layout 7 has four rows of area_h/4 = (960-100)/4 = 215 with the
						// defaults. Pictures 0 to 3 are half width, (600-20)/2 = 290, and pictures
						// 4 and 5 take the full 600 width.
						zt_w1 = (area_w - bj) / 2;
						zt_h1 = area_h / 4;
						save_w = zt_w1;
						save_h = zt_h1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_w1 = area_w;
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1 + zt_h1;
									} else {
										if (i == 5) {
											zt_w1 = area_w;
											bj1 = bj;
											bj2 = bj + bj + bj + bj + zt_h1
													+ zt_h1 + zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;
				case 8:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_h = zt_h1;
					if (i == 0) {
						// With integer math, 580/3*2 = 386 and not 386.67. The wide left cells and
						// the narrow right cells (193) may leave a few pixels unused at the right
						// edge.
						zt_w1 = area_w / 3 * 2;
						zt_h1 = area_h / 3;
						save_h = zt_h1;
						zt_w2 = zt_w1;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w2 = area_w / 3;
							bj1 = bj + bj + zt_w1;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_w2 = zt_w1;
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									zt_w2 = area_w / 3;
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
								} else {
									if (i == 4) {
										zt_w2 = zt_w1;
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
									} else {
										if (i == 5) {
											zt_w2 = area_w / 3;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w2,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					break;

				case 9:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj - bj;
					save_w = zt_w1;
					save_h = zt_h1;
					if (i == 0) {
						// In layout 9, save_w is the one-third column (193). zt_w1 is restored to
						// it after every picture, so the offsets below double it to reach the
						// two-thirds position.
						save_w = area_w / 3;
						save_h = area_h / 3;
						zt_w1 = save_w * 2;
						zt_h1 = save_h;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							bj1 = bj + bj + zt_w1 * 2;
							bj2 = bj;
						} else {
							if (i == 2) {
								bj1 = bj;
								bj2 = bj + bj + zt_h1;
							} else {
								if (i == 3) {
									bj1 = bj + bj + zt_w1;
									bj2 = bj + bj + zt_h1;
									// The x offset is worked out before the width doubles, so this
									// picture starts one column in and spans two columns.
									zt_w1 = zt_w1 * 2;
								} else {
									if (i == 4) {
										bj1 = bj;
										bj2 = bj + bj + bj + zt_h1
												+ zt_h1;
										zt_w1 = zt_w1 * 2;
									} else {
										if (i == 5) {
											bj1 = bj + bj + zt_w1 * 2;
											bj2 = bj + bj + bj + zt_h1
													+ zt_h1;
										} else {
											zt_w1 = zt_w2;
											zt_h1 = zt_h2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h1);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_h2 = zt_h1;
					zt_h1 = save_h;
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;

				case 10:
					area_w = c_cur_pic_bg_w - bj - bj - bj;
					area_h = c_cur_pic_bg_h - bj - bj - bj;
					save_w = zt_w1;
					if (i == 0) {
						// Layout 10 has a big picture of 3/5 x 3/5 of the area: 580/5*3 = 348 wide
						// and 900/5*3 = 540 high with the defaults. zt_h1 keeps that height for
						// the rows below.
						zt_w1 = area_w / 5 * 3;
						zt_h2 = area_h / 5 * 3;
						zt_h1 = zt_h2;
						bj1 = bj;
						bj2 = bj;
					} else {
						if (i == 1) {
							zt_w1 = area_w / 5 * 2;
							// The narrow right-hand column (232 wide) becomes the saved width for
							// later pictures.
							save_w = zt_w1;
							// Three stacked pictures fill the big picture's height: (540-40)/3 =
							// 166 each.
							zt_h2 = (zt_h1 - bj - bj) / 3;
							bj1 = bj + bj + area_w / 5 * 3;
							bj2 = bj;
						} else {
							if (i == 2) {
								zt_h2 = (zt_h1 - bj - bj) / 3;
								bj1 = bj + bj + area_w / 5 * 3;
								bj2 = bj + bj + zt_h2;
							} else {
								if (i == 3) {
									zt_h2 = (zt_h1 - bj - bj) / 3;
									bj1 = bj + bj + area_w / 5 * 3;
									bj2 = bj + bj + bj + zt_h2 + zt_h2;
								} else {
									if (i == 4) {
										// The bottom row splits the width in two halves of 290,
										// each 900/5*2 = 360 high, below the 540-high block.
										zt_w1 = area_w / 2;
										zt_h2 = area_h / 5 * 2;
										bj1 = bj;
										bj2 = bj + bj + zt_h1;
									} else {
										if (i == 5) {
											zt_w1 = area_w / 2;
											zt_h2 = area_h / 5 * 2;
											bj1 = bj + bj + zt_w1;
											bj2 = bj + bj + zt_h1;
										} else {
											zt_w1 = zt_w2;
											bj1 = bj;
											bj2 = bj;
										}
									}
								}
							}
						}
					}
					mBitmap_cp = ((pubapplication) getApplication())
							.PicdecodeFile_5(m_loc_list_pic.get(i), zt_w1,
									zt_h2);
					can.drawBitmap(mBitmap_cp, bj1, bj2, null);
					zt_w2 = zt_w1;
					zt_w1 = save_w;
					break;

				default:
					break;
				}
			}
		}
		can.save();
		can.restore();
		return zhmImg;
	}

}
