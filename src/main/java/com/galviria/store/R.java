package com.galviria.store;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static final int matisse_navigation_bar_dark_icons = 0x7f040005;

    public static final int matisse_status_bar_dark_icons = 0x7f040006;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f050045;

    public static final int matisse_bottom_navigation_bar_background_color = 0x7f050052;

    public static final int matisse_capture_item_background_color = 0x7f050053;

    public static final int matisse_capture_item_icon_color = 0x7f050054;

    public static final int matisse_check_box_circle_color = 0x7f050055;

    public static final int matisse_check_box_circle_color_if_disable = 0x7f050056;

    public static final int matisse_check_box_circle_fill_color = 0x7f050057;

    public static final int matisse_check_box_text_color = 0x7f050058;

    public static final int matisse_circular_loading_color = 0x7f050059;

    public static final int matisse_dropdown_menu_background_color = 0x7f05005a;

    public static final int matisse_dropdown_menu_text_color = 0x7f05005b;

    public static final int matisse_main_page_background_color = 0x7f05005c;

    public static final int matisse_media_item_background_color = 0x7f05005d;

    public static final int matisse_media_item_scrim_color_when_selected = 0x7f05005e;

    public static final int matisse_media_item_scrim_color_when_unselected = 0x7f05005f;

    public static final int matisse_navigation_bar_color = 0x7f050060;

    public static final int matisse_preview_page_back_text_color = 0x7f050061;

    public static final int matisse_preview_page_background_color = 0x7f050062;

    public static final int matisse_preview_page_bottom_navigation_bar_background_color = 0x7f050063;

    public static final int matisse_preview_page_sure_text_color = 0x7f050064;

    public static final int matisse_preview_page_sure_text_color_if_disable = 0x7f050065;

    public static final int matisse_preview_text_color = 0x7f050066;

    public static final int matisse_preview_text_color_if_disable = 0x7f050067;

    public static final int matisse_status_bar_color = 0x7f050068;

    public static final int matisse_sure_text_color = 0x7f050069;

    public static final int matisse_sure_text_color_if_disable = 0x7f05006a;

    public static final int matisse_top_bar_background_color = 0x7f05006b;

    public static final int matisse_top_bar_icon_color = 0x7f05006c;

    public static final int matisse_top_bar_text_color = 0x7f05006d;

    public static final int matisse_video_icon_color = 0x7f05006e;

    public static final int matisse_video_view_page_background_color = 0x7f05006f;

    public static final int pink_500 = 0x7f050072;

    public static final int purple_200 = 0x7f05007b;

    public static final int purple_500 = 0x7f05007c;

    public static final int purple_700 = 0x7f05007d;

    public static final int teal_200 = 0x7f05008a;

    public static final int teal_700 = 0x7f05008b;

    public static final int white = 0x7f050090;
  }

  public static final class drawable {
    private drawable() {}

    public static final int addresses_list_empty = 0x7f070050;

    public static final int banner_shopping_cart_icon = 0x7f070051;

    public static final int cart_1 = 0x7f07005a;

    public static final int cart_2 = 0x7f07005b;

    public static final int cart_trash = 0x7f07005c;

    public static final int close = 0x7f07005d;

    public static final int close_x_gray = 0x7f07005e;

    public static final int community_comment_empty = 0x7f070072;

    public static final int community_post_detial_hint = 0x7f070073;

    public static final int customer_email_verify = 0x7f070074;

    public static final int customer_grade_0 = 0x7f070075;

    public static final int customer_grade_1 = 0x7f070076;

    public static final int customer_grade_2 = 0x7f070077;

    public static final int customer_grade_3 = 0x7f070078;

    public static final int customer_img_default = 0x7f070079;

    public static final int customer_login_calendar_icon = 0x7f07007a;

    public static final int customer_login_clear_icon = 0x7f07007b;

    public static final int customer_login_email_icon = 0x7f07007c;

    public static final int customer_login_facebook_icon = 0x7f07007d;

    public static final int customer_login_google_icon = 0x7f07007e;

    public static final int customer_login_logo = 0x7f07007f;

    public static final int customer_login_password_icon = 0x7f070080;

    public static final int customer_login_visbility_off_icon = 0x7f070081;

    public static final int customer_login_visibilty_icon = 0x7f070082;

    public static final int customer_membership_bg_grade_0 = 0x7f070083;

    public static final int customer_membership_bg_grade_1 = 0x7f070084;

    public static final int customer_membership_bg_grade_2 = 0x7f070085;

    public static final int customer_membership_bg_grade_3 = 0x7f070086;

    public static final int customer_register_success = 0x7f070087;

    public static final int customer_reward_points_bg_right_image = 0x7f070088;

    public static final int empty = 0x7f070089;

    public static final int empty_2 = 0x7f07008a;

    public static final int events_smash_eggs = 0x7f07008b;

    public static final int events_smash_eggs_fail = 0x7f07008c;

    public static final int events_smash_eggs_success = 0x7f07008d;

    public static final int example_post_img0 = 0x7f07008e;

    public static final int example_post_img1 = 0x7f07008f;

    public static final int facebook_r = 0x7f070090;

    public static final int flag_ad = 0x7f070091;

    public static final int flag_ae = 0x7f070092;

    public static final int flag_af = 0x7f070093;

    public static final int flag_ag = 0x7f070094;

    public static final int flag_ai = 0x7f070095;

    public static final int flag_al = 0x7f070096;

    public static final int flag_am = 0x7f070097;

    public static final int flag_an = 0x7f070098;

    public static final int flag_ao = 0x7f070099;

    public static final int flag_aq = 0x7f07009a;

    public static final int flag_ar = 0x7f07009b;

    public static final int flag_as = 0x7f07009c;

    public static final int flag_at = 0x7f07009d;

    public static final int flag_au = 0x7f07009e;

    public static final int flag_aw = 0x7f07009f;

    public static final int flag_az = 0x7f0700a0;

    public static final int flag_ba = 0x7f0700a1;

    public static final int flag_bb = 0x7f0700a2;

    public static final int flag_bd = 0x7f0700a3;

    public static final int flag_be = 0x7f0700a4;

    public static final int flag_bf = 0x7f0700a5;

    public static final int flag_bg = 0x7f0700a6;

    public static final int flag_bh = 0x7f0700a7;

    public static final int flag_bi = 0x7f0700a8;

    public static final int flag_bj = 0x7f0700a9;

    public static final int flag_bl = 0x7f0700aa;

    public static final int flag_bm = 0x7f0700ab;

    public static final int flag_bn = 0x7f0700ac;

    public static final int flag_bo = 0x7f0700ad;

    public static final int flag_br = 0x7f0700ae;

    public static final int flag_bs = 0x7f0700af;

    public static final int flag_bt = 0x7f0700b0;

    public static final int flag_bw = 0x7f0700b1;

    public static final int flag_by = 0x7f0700b2;

    public static final int flag_bz = 0x7f0700b3;

    public static final int flag_ca = 0x7f0700b4;

    public static final int flag_cc = 0x7f0700b5;

    public static final int flag_cd = 0x7f0700b6;

    public static final int flag_cf = 0x7f0700b7;

    public static final int flag_cg = 0x7f0700b8;

    public static final int flag_ch = 0x7f0700b9;

    public static final int flag_ci = 0x7f0700ba;

    public static final int flag_ck = 0x7f0700bb;

    public static final int flag_cl = 0x7f0700bc;

    public static final int flag_cm = 0x7f0700bd;

    public static final int flag_cn = 0x7f0700be;

    public static final int flag_co = 0x7f0700bf;

    public static final int flag_cr = 0x7f0700c0;

    public static final int flag_cu = 0x7f0700c1;

    public static final int flag_cv = 0x7f0700c2;

    public static final int flag_cw = 0x7f0700c3;

    public static final int flag_cx = 0x7f0700c4;

    public static final int flag_cy = 0x7f0700c5;

    public static final int flag_cz = 0x7f0700c6;

    public static final int flag_de = 0x7f0700c7;

    public static final int flag_dj = 0x7f0700c8;

    public static final int flag_dk = 0x7f0700c9;

    public static final int flag_dm = 0x7f0700ca;

    public static final int flag_do = 0x7f0700cb;

    public static final int flag_dz = 0x7f0700cc;

    public static final int flag_ec = 0x7f0700cd;

    public static final int flag_ee = 0x7f0700ce;

    public static final int flag_eg = 0x7f0700cf;

    public static final int flag_eh = 0x7f0700d0;

    public static final int flag_er = 0x7f0700d1;

    public static final int flag_es = 0x7f0700d2;

    public static final int flag_et = 0x7f0700d3;

    public static final int flag_fi = 0x7f0700d4;

    public static final int flag_fj = 0x7f0700d5;

    public static final int flag_fk = 0x7f0700d6;

    public static final int flag_fm = 0x7f0700d7;

    public static final int flag_fo = 0x7f0700d8;

    public static final int flag_fr = 0x7f0700d9;

    public static final int flag_ga = 0x7f0700da;

    public static final int flag_gb = 0x7f0700db;

    public static final int flag_gd = 0x7f0700dc;

    public static final int flag_ge = 0x7f0700dd;

    public static final int flag_gg = 0x7f0700de;

    public static final int flag_gh = 0x7f0700df;

    public static final int flag_gi = 0x7f0700e0;

    public static final int flag_gl = 0x7f0700e1;

    public static final int flag_gm = 0x7f0700e2;

    public static final int flag_gn = 0x7f0700e3;

    public static final int flag_gq = 0x7f0700e4;

    public static final int flag_gr = 0x7f0700e5;

    public static final int flag_gt = 0x7f0700e6;

    public static final int flag_gu = 0x7f0700e7;

    public static final int flag_gw = 0x7f0700e8;

    public static final int flag_gy = 0x7f0700e9;

    public static final int flag_hk = 0x7f0700ea;

    public static final int flag_hn = 0x7f0700eb;

    public static final int flag_hr = 0x7f0700ec;

    public static final int flag_ht = 0x7f0700ed;

    public static final int flag_hu = 0x7f0700ee;

    public static final int flag_id = 0x7f0700ef;

    public static final int flag_ie = 0x7f0700f0;

    public static final int flag_il = 0x7f0700f1;

    public static final int flag_im = 0x7f0700f2;

    public static final int flag_in = 0x7f0700f3;

    public static final int flag_io = 0x7f0700f4;

    public static final int flag_iq = 0x7f0700f5;

    public static final int flag_ir = 0x7f0700f6;

    public static final int flag_is = 0x7f0700f7;

    public static final int flag_it = 0x7f0700f8;

    public static final int flag_je = 0x7f0700f9;

    public static final int flag_jm = 0x7f0700fa;

    public static final int flag_jo = 0x7f0700fb;

    public static final int flag_jp = 0x7f0700fc;

    public static final int flag_ke = 0x7f0700fd;

    public static final int flag_kg = 0x7f0700fe;

    public static final int flag_kh = 0x7f0700ff;

    public static final int flag_ki = 0x7f070100;

    public static final int flag_km = 0x7f070101;

    public static final int flag_kn = 0x7f070102;

    public static final int flag_kp = 0x7f070103;

    public static final int flag_kr = 0x7f070104;

    public static final int flag_kw = 0x7f070105;

    public static final int flag_ky = 0x7f070106;

    public static final int flag_kz = 0x7f070107;

    public static final int flag_la = 0x7f070108;

    public static final int flag_lb = 0x7f070109;

    public static final int flag_lc = 0x7f07010a;

    public static final int flag_li = 0x7f07010b;

    public static final int flag_lk = 0x7f07010c;

    public static final int flag_lr = 0x7f07010d;

    public static final int flag_ls = 0x7f07010e;

    public static final int flag_lt = 0x7f07010f;

    public static final int flag_lu = 0x7f070110;

    public static final int flag_lv = 0x7f070111;

    public static final int flag_ma = 0x7f070112;

    public static final int flag_mc = 0x7f070113;

    public static final int flag_md = 0x7f070114;

    public static final int flag_me = 0x7f070115;

    public static final int flag_mf = 0x7f070116;

    public static final int flag_mg = 0x7f070117;

    public static final int flag_mh = 0x7f070118;

    public static final int flag_mk = 0x7f070119;

    public static final int flag_ml = 0x7f07011a;

    public static final int flag_mm = 0x7f07011b;

    public static final int flag_mn = 0x7f07011c;

    public static final int flag_mo = 0x7f07011d;

    public static final int flag_mp = 0x7f07011e;

    public static final int flag_mr = 0x7f07011f;

    public static final int flag_ms = 0x7f070120;

    public static final int flag_mt = 0x7f070121;

    public static final int flag_mu = 0x7f070122;

    public static final int flag_mv = 0x7f070123;

    public static final int flag_mw = 0x7f070124;

    public static final int flag_mx = 0x7f070125;

    public static final int flag_my = 0x7f070126;

    public static final int flag_mz = 0x7f070127;

    public static final int flag_na = 0x7f070128;

    public static final int flag_nc = 0x7f070129;

    public static final int flag_ne = 0x7f07012a;

    public static final int flag_ng = 0x7f07012b;

    public static final int flag_ni = 0x7f07012c;

    public static final int flag_nl = 0x7f07012d;

    public static final int flag_no = 0x7f07012e;

    public static final int flag_np = 0x7f07012f;

    public static final int flag_nr = 0x7f070130;

    public static final int flag_nu = 0x7f070131;

    public static final int flag_nz = 0x7f070132;

    public static final int flag_om = 0x7f070133;

    public static final int flag_pa = 0x7f070134;

    public static final int flag_pe = 0x7f070135;

    public static final int flag_pf = 0x7f070136;

    public static final int flag_pg = 0x7f070137;

    public static final int flag_ph = 0x7f070138;

    public static final int flag_pk = 0x7f070139;

    public static final int flag_pl = 0x7f07013a;

    public static final int flag_pm = 0x7f07013b;

    public static final int flag_pn = 0x7f07013c;

    public static final int flag_pr = 0x7f07013d;

    public static final int flag_ps = 0x7f07013e;

    public static final int flag_pt = 0x7f07013f;

    public static final int flag_pw = 0x7f070140;

    public static final int flag_py = 0x7f070141;

    public static final int flag_qa = 0x7f070142;

    public static final int flag_re = 0x7f070143;

    public static final int flag_ro = 0x7f070144;

    public static final int flag_rs = 0x7f070145;

    public static final int flag_ru = 0x7f070146;

    public static final int flag_rw = 0x7f070147;

    public static final int flag_sa = 0x7f070148;

    public static final int flag_sb = 0x7f070149;

    public static final int flag_sc = 0x7f07014a;

    public static final int flag_sd = 0x7f07014b;

    public static final int flag_se = 0x7f07014c;

    public static final int flag_sg = 0x7f07014d;

    public static final int flag_sh = 0x7f07014e;

    public static final int flag_si = 0x7f07014f;

    public static final int flag_sj = 0x7f070150;

    public static final int flag_sk = 0x7f070151;

    public static final int flag_sl = 0x7f070152;

    public static final int flag_sm = 0x7f070153;

    public static final int flag_sn = 0x7f070154;

    public static final int flag_so = 0x7f070155;

    public static final int flag_sr = 0x7f070156;

    public static final int flag_ss = 0x7f070157;

    public static final int flag_st = 0x7f070158;

    public static final int flag_sv = 0x7f070159;

    public static final int flag_sx = 0x7f07015a;

    public static final int flag_sy = 0x7f07015b;

    public static final int flag_sz = 0x7f07015c;

    public static final int flag_tc = 0x7f07015d;

    public static final int flag_td = 0x7f07015e;

    public static final int flag_tg = 0x7f07015f;

    public static final int flag_th = 0x7f070160;

    public static final int flag_tj = 0x7f070161;

    public static final int flag_tk = 0x7f070162;

    public static final int flag_tm = 0x7f070163;

    public static final int flag_tn = 0x7f070164;

    public static final int flag_to = 0x7f070165;

    public static final int flag_tp = 0x7f070166;

    public static final int flag_tr = 0x7f070167;

    public static final int flag_tt = 0x7f070168;

    public static final int flag_tv = 0x7f070169;

    public static final int flag_tw = 0x7f07016a;

    public static final int flag_tz = 0x7f07016b;

    public static final int flag_ua = 0x7f07016c;

    public static final int flag_ug = 0x7f07016d;

    public static final int flag_us = 0x7f07016e;

    public static final int flag_uy = 0x7f07016f;

    public static final int flag_uz = 0x7f070170;

    public static final int flag_va = 0x7f070171;

    public static final int flag_vc = 0x7f070172;

    public static final int flag_ve = 0x7f070173;

    public static final int flag_vg = 0x7f070174;

    public static final int flag_vi = 0x7f070175;

    public static final int flag_vn = 0x7f070176;

    public static final int flag_vu = 0x7f070177;

    public static final int flag_wf = 0x7f070178;

    public static final int flag_ws = 0x7f070179;

    public static final int flag_xk = 0x7f07017a;

    public static final int flag_ye = 0x7f07017b;

    public static final int flag_yt = 0x7f07017c;

    public static final int flag_za = 0x7f07017d;

    public static final int flag_zm = 0x7f07017e;

    public static final int flag_zw = 0x7f07017f;

    public static final int google_plus_r = 0x7f070181;

    public static final int home_1 = 0x7f070184;

    public static final int home_2 = 0x7f070185;

    public static final int ic_launcher_background = 0x7f07018c;

    public static final int ic_launcher_foreground = 0x7f07018d;

    public static final int icon_add_image = 0x7f070191;

    public static final int icon_alert_red = 0x7f070192;

    public static final int icon_clock = 0x7f070193;

    public static final int icon_clock_2 = 0x7f070194;

    public static final int icon_clock_white = 0x7f070195;

    public static final int icon_community_comment = 0x7f070196;

    public static final int icon_community_like_off = 0x7f070197;

    public static final int icon_community_like_on = 0x7f070198;

    public static final int icon_community_post_back = 0x7f070199;

    public static final int icon_community_post_cart = 0x7f07019a;

    public static final int icon_community_submit_comment = 0x7f07019b;

    public static final int icon_cs_addresses = 0x7f07019c;

    public static final int icon_cs_contact_mic = 0x7f07019d;

    public static final int icon_cs_favorite = 0x7f07019e;

    public static final int icon_cs_gift_cards = 0x7f07019f;

    public static final int icon_cs_message = 0x7f0701a0;

    public static final int icon_cs_my_likes = 0x7f0701a1;

    public static final int icon_cs_points = 0x7f0701a2;

    public static final int icon_cs_refer_to_earn = 0x7f0701a3;

    public static final int icon_cs_setting = 0x7f0701a4;

    public static final int icon_cs_wishlist = 0x7f0701a5;

    public static final int icon_lightning = 0x7f0701a6;

    public static final int icon_membership_question = 0x7f0701a7;

    public static final int icon_order_address = 0x7f0701a8;

    public static final int icon_order_coupon_code = 0x7f0701a9;

    public static final int icon_order_gift_code = 0x7f0701aa;

    public static final int icon_order_logistics_package = 0x7f0701ab;

    public static final int icon_order_logistics_product = 0x7f0701ac;

    public static final int icon_order_order_info = 0x7f0701ad;

    public static final int icon_order_payment_method = 0x7f0701ae;

    public static final int icon_order_processing = 0x7f0701af;

    public static final int icon_order_products = 0x7f0701b0;

    public static final int icon_order_return = 0x7f0701b1;

    public static final int icon_order_review = 0x7f0701b2;

    public static final int icon_order_review_image_close = 0x7f0701b3;

    public static final int icon_order_reward_points = 0x7f0701b4;

    public static final int icon_order_shipped = 0x7f0701b5;

    public static final int icon_order_shipping_info = 0x7f0701b6;

    public static final int icon_order_total = 0x7f0701b7;

    public static final int icon_order_unpaid = 0x7f0701b8;

    public static final int icon_share_to_earn = 0x7f0701b9;

    public static final int icon_shopping_cart_white = 0x7f0701ba;

    public static final int icon_trash = 0x7f0701bb;

    public static final int language1 = 0x7f0701bc;

    public static final int language2 = 0x7f0701bd;

    public static final int language3 = 0x7f0701be;

    public static final int language4 = 0x7f0701bf;

    public static final int language5 = 0x7f0701c0;

    public static final int logo = 0x7f0701c1;

    public static final int mall_1 = 0x7f0701c2;

    public static final int mall_2 = 0x7f0701c3;

    public static final int mall_best_selling = 0x7f0701c4;

    public static final int mall_cosplay_costumes = 0x7f0701c5;

    public static final int mall_couple_and_group = 0x7f0701c6;

    public static final int mall_new_arrival = 0x7f0701c7;

    public static final int mall_preorder = 0x7f0701c8;

    public static final int membership_join_success = 0x7f0701c9;

    public static final int mic_loading = 0x7f0701ca;

    public static final int my_1 = 0x7f0701cb;

    public static final int my_2 = 0x7f0701cc;

    public static final int my_setting_icon = 0x7f0701cd;

    public static final int my_setting_icon_2 = 0x7f0701ce;

    public static final int order_colors_line = 0x7f0701dc;

    public static final int orders_list_empty = 0x7f0701dd;

    public static final int payment_credit_card = 0x7f0701de;

    public static final int payment_paypal = 0x7f0701df;

    public static final int payment_successful = 0x7f0701e0;

    public static final int placeholder_category_products_list = 0x7f0701e1;

    public static final int placeholder_category_products_list_gif = 0x7f0701e2;

    public static final int placeholder_couples_list = 0x7f0701e3;

    public static final int placeholder_flag = 0x7f0701e4;

    public static final int placeholder_flag_us = 0x7f0701e5;

    public static final int placeholder_gift_card = 0x7f0701e6;

    public static final int placeholder_gift_card_gif = 0x7f0701e7;

    public static final int placeholder_mall_categories = 0x7f0701e8;

    public static final int placeholder_mall_promotion = 0x7f0701e9;

    public static final int placeholder_mall_promotion_gif = 0x7f0701ea;

    public static final int placeholder_mall_top_banner = 0x7f0701eb;

    public static final int placeholder_mall_top_banner_gif = 0x7f0701ec;

    public static final int placeholder_mall_waterfall = 0x7f0701ed;

    public static final int placeholder_mall_waterfall_gif = 0x7f0701ee;

    public static final int placeholder_post_big = 0x7f0701ef;

    public static final int placeholder_post_big_gif = 0x7f0701f0;

    public static final int placeholder_post_small = 0x7f0701f1;

    public static final int placeholder_post_small_gif = 0x7f0701f2;

    public static final int placeholder_product_detail_p_img = 0x7f0701f3;

    public static final int placeholder_product_detail_p_img_gif = 0x7f0701f4;

    public static final int placeholder_search_banner126_level3 = 0x7f0701f5;

    public static final int placeholder_search_banner126_level3_gif = 0x7f0701f6;

    public static final int placeholder_search_banner126_new = 0x7f0701f7;

    public static final int placeholder_search_banner126_new_gif = 0x7f0701f8;

    public static final int post_comment = 0x7f0701f9;

    public static final int post_comment_edit = 0x7f0701fa;

    public static final int post_comment_num = 0x7f0701fb;

    public static final int post_comment_reply = 0x7f0701fc;

    public static final int post_heart = 0x7f0701fd;

    public static final int post_heart_like = 0x7f0701fe;

    public static final int preorders_list_empty = 0x7f0701ff;

    public static final int product_member_day_price_bg = 0x7f070200;

    public static final int product_not_found = 0x7f070201;

    public static final int product_share_to_earn_bg = 0x7f070202;

    public static final int rating_start_null = 0x7f070203;

    public static final int rating_start_selected = 0x7f070204;

    public static final int refer_to_earn_bg_de = 0x7f070205;

    public static final int refer_to_earn_bg_en = 0x7f070206;

    public static final int refer_to_earn_bg_fr = 0x7f070207;

    public static final int refer_to_earn_bg_jp = 0x7f070208;

    public static final int refer_trans_list_empty = 0x7f070209;

    public static final int reward_header = 0x7f07020a;

    public static final int search_1 = 0x7f07020b;

    public static final int search_2 = 0x7f07020c;

    public static final int search_hot_fire = 0x7f07020d;

    public static final int search_no_result = 0x7f07020e;

    public static final int shopping_cart_empty = 0x7f07020f;

    public static final int splash_bg = 0x7f070210;

    public static final int weekly_deals_save_off = 0x7f070214;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0a0000;

    public static final int ic_launcher_foreground = 0x7f0a0001;

    public static final int ic_launcher_round = 0x7f0a0002;

    public static final int logo = 0x7f0a0003;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f0c001e;

    public static final int asset_statements = 0x7f0c001f;

    public static final int button_add = 0x7f0c0021;

    public static final int button_add_to_cart = 0x7f0c0022;

    public static final int button_apply = 0x7f0c0023;

    public static final int button_back_lower = 0x7f0c0024;

    public static final int button_back_to_login = 0x7f0c0025;

    public static final int button_buy_gift = 0x7f0c0026;

    public static final int button_buy_now = 0x7f0c0027;

    public static final int button_buy_the_combo = 0x7f0c0028;

    public static final int button_cancel = 0x7f0c0029;

    public static final int button_cancel_lower = 0x7f0c002a;

    public static final int button_change_order_payment_method = 0x7f0c002b;

    public static final int button_check_now = 0x7f0c002c;

    public static final int button_check_out = 0x7f0c002d;

    public static final int button_click_to_pay = 0x7f0c002e;

    public static final int button_close = 0x7f0c002f;

    public static final int button_confirm_lower = 0x7f0c0030;

    public static final int button_continue = 0x7f0c0031;

    public static final int button_continue_lower = 0x7f0c0032;

    public static final int button_continue_to_pay = 0x7f0c0033;

    public static final int button_create_order = 0x7f0c0034;

    public static final int button_go_shopping = 0x7f0c0035;

    public static final int button_less = 0x7f0c0036;

    public static final int button_login = 0x7f0c0037;

    public static final int button_logoff = 0x7f0c0038;

    public static final int button_more = 0x7f0c0039;

    public static final int button_pre_order_now = 0x7f0c003a;

    public static final int button_register = 0x7f0c003b;

    public static final int button_return_to_cart = 0x7f0c003c;

    public static final int button_save = 0x7f0c003d;

    public static final int button_save_address = 0x7f0c003e;

    public static final int button_save_product_arrival_notification = 0x7f0c003f;

    public static final int button_save_setting = 0x7f0c0040;

    public static final int button_send = 0x7f0c0041;

    public static final int button_send_to_us = 0x7f0c0042;

    public static final int button_sent = 0x7f0c0043;

    public static final int button_submit = 0x7f0c0044;

    public static final int button_verify = 0x7f0c0045;

    public static final int button_view_detail = 0x7f0c0046;

    public static final int button_vote = 0x7f0c0047;

    public static final int button_vote_closed = 0x7f0c0048;

    public static final int button_voted = 0x7f0c0049;

    public static final int customer_account_change_email = 0x7f0c0066;

    public static final int customer_account_close_account = 0x7f0c0067;

    public static final int customer_account_email = 0x7f0c0068;

    public static final int customer_account_email_unverified = 0x7f0c0069;

    public static final int customer_account_email_verified = 0x7f0c006a;

    public static final int customer_account_newsletter_subscription = 0x7f0c006b;

    public static final int customer_account_reset_password = 0x7f0c006c;

    public static final int customer_account_verify_email = 0x7f0c006d;

    public static final int customer_login_agree_privacy_ploicy_1 = 0x7f0c006e;

    public static final int customer_login_agree_privacy_ploicy_2 = 0x7f0c006f;

    public static final int customer_login_coupon_code_sent_your_email = 0x7f0c0070;

    public static final int customer_login_enter_a_date_within_30_days = 0x7f0c0071;

    public static final int customer_login_enter_verification_code = 0x7f0c0072;

    public static final int customer_login_forgot_your_password = 0x7f0c0073;

    public static final int customer_login_i_agree_to_receive_marketing_messages = 0x7f0c0074;

    public static final int customer_login_login_with_password = 0x7f0c0075;

    public static final int customer_login_login_with_verification_code = 0x7f0c0076;

    public static final int customer_login_password_is_simple = 0x7f0c0077;

    public static final int customer_login_password_reset_successful = 0x7f0c0078;

    public static final int customer_login_passwords_not_match = 0x7f0c0079;

    public static final int customer_login_registration_success = 0x7f0c007a;

    public static final int customer_login_sometimes_it_might_take = 0x7f0c007b;

    public static final int customer_login_the_account_is_not_verified = 0x7f0c007c;

    public static final int customer_login_verification_code_sent_to_email_1 = 0x7f0c007d;

    public static final int customer_login_verification_code_sent_to_email_2 = 0x7f0c007e;

    public static final int customer_login_welcome_to_mic = 0x7f0c007f;

    public static final int customer_profile_avatar = 0x7f0c0080;

    public static final int customer_profile_birthday = 0x7f0c0081;

    public static final int customer_profile_first_name = 0x7f0c0082;

    public static final int customer_profile_last_name = 0x7f0c0083;

    public static final int customer_profile_nickname = 0x7f0c0084;

    public static final int customer_profile_telephone = 0x7f0c0085;

    public static final int default_web_client_id = 0x7f0c0088;

    public static final int error_create_order_info = 0x7f0c008a;

    public static final int error_post_detail_id = 0x7f0c008b;

    public static final int events_smash_eggs_button_send = 0x7f0c008c;

    public static final int events_smash_eggs_button_try_again = 0x7f0c008d;

    public static final int events_smash_eggs_congratulations = 0x7f0c008e;

    public static final int events_smash_eggs_found_egg = 0x7f0c008f;

    public static final int events_smash_eggs_input_email_description = 0x7f0c0090;

    public static final int events_smash_eggs_input_email_placeholder = 0x7f0c0091;

    public static final int events_smash_eggs_no_reward_1 = 0x7f0c0092;

    public static final int events_smash_eggs_no_reward_2 = 0x7f0c0093;

    public static final int events_smash_eggs_sadly = 0x7f0c0094;

    public static final int facebook_app_id = 0x7f0c0095;

    public static final int facebook_client_token = 0x7f0c0096;

    public static final int fb_login_protocol_scheme = 0x7f0c009a;

    public static final int firebase_database_url = 0x7f0c009c;

    public static final int gcm_defaultSenderId = 0x7f0c009d;

    public static final int google_api_key = 0x7f0c009e;

    public static final int google_app_id = 0x7f0c009f;

    public static final int google_crash_reporting_api_key = 0x7f0c00a0;

    public static final int google_storage_bucket = 0x7f0c00a1;

    public static final int home_type_Recommendations = 0x7f0c00a2;

    public static final int home_type_latest = 0x7f0c00a3;

    public static final int info_copyright_policy = 0x7f0c00a6;

    public static final int info_informarion = 0x7f0c00a7;

    public static final int info_order_and_payment = 0x7f0c00a8;

    public static final int info_privacy_policy = 0x7f0c00a9;

    public static final int info_shipping_policy = 0x7f0c00aa;

    public static final int info_terms_and_conditions = 0x7f0c00ab;

    public static final int matisse_back = 0x7f0c00e6;

    public static final int matisse_camera_permission_denied = 0x7f0c00e7;

    public static final int matisse_cannot_select_both_picture_and_video_at_the_same_time = 0x7f0c00e8;

    public static final int matisse_default_bucket_name = 0x7f0c00e9;

    public static final int matisse_limit_the_number_of_image = 0x7f0c00ea;

    public static final int matisse_limit_the_number_of_media = 0x7f0c00eb;

    public static final int matisse_limit_the_number_of_video = 0x7f0c00ec;

    public static final int matisse_no_apps_support_take_picture = 0x7f0c00ed;

    public static final int matisse_preview = 0x7f0c00ee;

    public static final int matisse_read_media_permission_denied = 0x7f0c00ef;

    public static final int matisse_sure = 0x7f0c00f0;

    public static final int matisse_write_external_storage_permission_denied = 0x7f0c00f1;

    public static final int membership_confirm_join_text = 0x7f0c00f3;

    public static final int membership_cosplay_elite = 0x7f0c00f4;

    public static final int membership_cosplay_elite_desc = 0x7f0c00f5;

    public static final int membership_cosplay_fan = 0x7f0c00f6;

    public static final int membership_cosplay_fan_desc = 0x7f0c00f7;

    public static final int membership_cosplay_star = 0x7f0c00f8;

    public static final int membership_cosplay_star_desc = 0x7f0c00f9;

    public static final int membership_current_level = 0x7f0c00fa;

    public static final int membership_join_now = 0x7f0c00fb;

    public static final int membership_joining_text = 0x7f0c00fc;

    public static final int membership_one_point = 0x7f0c00fd;

    public static final int membership_permanently_valid = 0x7f0c00fe;

    public static final int membership_public_member = 0x7f0c00ff;

    public static final int membership_welcome_text = 0x7f0c0100;

    public static final int membership_welcome_title = 0x7f0c0101;

    public static final int membership_your_points_text = 0x7f0c0102;

    public static final int menu_all = 0x7f0c0103;

    public static final int menu_alphabetically_ascending = 0x7f0c0104;

    public static final int menu_alphabetically_descending = 0x7f0c0105;

    public static final int menu_billing = 0x7f0c0106;

    public static final int menu_canceled = 0x7f0c0107;

    public static final int menu_completed = 0x7f0c0108;

    public static final int menu_drop_Shipping = 0x7f0c0109;

    public static final int menu_last_1_year = 0x7f0c010a;

    public static final int menu_last_3_months = 0x7f0c010b;

    public static final int menu_last_6_months = 0x7f0c010c;

    public static final int menu_newest_items = 0x7f0c010d;

    public static final int menu_price_ascending = 0x7f0c010e;

    public static final int menu_price_descending = 0x7f0c010f;

    public static final int menu_shipping = 0x7f0c0110;

    public static final int menu_shopping_ordering = 0x7f0c0111;

    public static final int menu_this_month = 0x7f0c0112;

    public static final int menu_top_sellers = 0x7f0c0113;

    public static final int network_error = 0x7f0c0115;

    public static final int order_add_review = 0x7f0c0117;

    public static final int order_all_after_sales = 0x7f0c0118;

    public static final int order_all_orders = 0x7f0c0119;

    public static final int order_all_refunde = 0x7f0c011a;

    public static final int order_awaiting_payment = 0x7f0c011b;

    public static final int order_cancel = 0x7f0c011c;

    public static final int order_canceled = 0x7f0c011d;

    public static final int order_canceled_successfully = 0x7f0c011e;

    public static final int order_change = 0x7f0c011f;

    public static final int order_check_logistics = 0x7f0c0120;

    public static final int order_close = 0x7f0c0121;

    public static final int order_comment_with_photo = 0x7f0c0122;

    public static final int order_completed = 0x7f0c0123;

    public static final int order_confirm_cancel = 0x7f0c0124;

    public static final int order_confirm_cancellation = 0x7f0c0125;

    public static final int order_confirm_delivery = 0x7f0c0126;

    public static final int order_confirm_receipt_done = 0x7f0c0127;

    public static final int order_contact_us_text = 0x7f0c0128;

    public static final int order_continue_payment = 0x7f0c0129;

    public static final int order_continue_review = 0x7f0c012a;

    public static final int order_copy = 0x7f0c012b;

    public static final int order_delivery_information = 0x7f0c012c;

    public static final int order_etd = 0x7f0c012d;

    public static final int order_go_rating = 0x7f0c012e;

    public static final int order_go_shopping = 0x7f0c012f;

    public static final int order_if_question = 0x7f0c0130;

    public static final int order_items = 0x7f0c0131;

    public static final int order_not_paid_be_canceled_1 = 0x7f0c0132;

    public static final int order_not_paid_be_canceled_2 = 0x7f0c0133;

    public static final int order_order_comment = 0x7f0c0134;

    public static final int order_order_information = 0x7f0c0135;

    public static final int order_order_number = 0x7f0c0136;

    public static final int order_order_status = 0x7f0c0137;

    public static final int order_order_time = 0x7f0c0138;

    public static final int order_order_tracking = 0x7f0c0139;

    public static final int order_package = 0x7f0c013a;

    public static final int order_partial_shipment = 0x7f0c013b;

    public static final int order_partially_after_sales = 0x7f0c013c;

    public static final int order_partially_refunded = 0x7f0c013d;

    public static final int order_pay = 0x7f0c013e;

    public static final int order_payment_successful = 0x7f0c013f;

    public static final int order_pending_review = 0x7f0c0140;

    public static final int order_processing = 0x7f0c0141;

    public static final int order_product_rating = 0x7f0c0142;

    public static final int order_products = 0x7f0c0143;

    public static final int order_review = 0x7f0c0144;

    public static final int order_review_empty_content_tags = 0x7f0c0145;

    public static final int order_review_no_text_or_pics = 0x7f0c0146;

    public static final int order_reviewed = 0x7f0c0147;

    public static final int order_shipment_number = 0x7f0c0148;

    public static final int order_shipped = 0x7f0c0149;

    public static final int order_submit = 0x7f0c014a;

    public static final int order_submitted_successfully = 0x7f0c014b;

    public static final int order_sure_to_cancel_payment = 0x7f0c014c;

    public static final int order_sure_to_cancel_return_to_cart = 0x7f0c014d;

    public static final int order_sure_to_cancel_review = 0x7f0c014e;

    public static final int order_sure_to_confirm_delivery = 0x7f0c014f;

    public static final int order_talk_about_product = 0x7f0c0150;

    public static final int order_thanks_for_your_purchase = 0x7f0c0151;

    public static final int order_to_review_close = 0x7f0c0152;

    public static final int order_unpaid = 0x7f0c0153;

    public static final int order_view_my_orders = 0x7f0c0154;

    public static final int order_yes_add_all_products = 0x7f0c0155;

    public static final int order_yes_no_need_to_add = 0x7f0c0156;

    public static final int order_you_have_no_review = 0x7f0c0157;

    public static final int project_id = 0x7f0c0158;

    public static final int refer_copy_code = 0x7f0c015b;

    public static final int refer_start_earning = 0x7f0c015c;

    public static final int refer_trans_all = 0x7f0c015d;

    public static final int refer_trans_earned = 0x7f0c015e;

    public static final int refer_trans_failure = 0x7f0c015f;

    public static final int refer_trans_pending = 0x7f0c0160;

    public static final int refer_welcome_text = 0x7f0c0161;

    public static final int refer_welcome_title = 0x7f0c0162;

    public static final int request_error = 0x7f0c0163;

    public static final int text_Comments_about_feel = 0x7f0c016e;

    public static final int text_Comments_about_my_order = 0x7f0c016f;

    public static final int text_Language = 0x7f0c0170;

    public static final int text_State = 0x7f0c0171;

    public static final int text_account_security = 0x7f0c0172;

    public static final int text_add_new_address = 0x7f0c0173;

    public static final int text_add_products_to_cart = 0x7f0c0174;

    public static final int text_address1_placeholder = 0x7f0c0175;

    public static final int text_address2_placeholder = 0x7f0c0176;

    public static final int text_address_book = 0x7f0c0177;

    public static final int text_addresses = 0x7f0c0178;

    public static final int text_all = 0x7f0c0179;

    public static final int text_all_comments = 0x7f0c017a;

    public static final int text_already_latest_version = 0x7f0c017b;

    public static final int text_amount = 0x7f0c017c;

    public static final int text_amount_tip = 0x7f0c017d;

    public static final int text_become_member = 0x7f0c017e;

    public static final int text_billing_address = 0x7f0c017f;

    public static final int text_billing_information = 0x7f0c0180;

    public static final int text_block = 0x7f0c0181;

    public static final int text_bug_gift_card_comment_about_order = 0x7f0c0182;

    public static final int text_cancel_the_vote = 0x7f0c0183;

    public static final int text_cart_checkout_checkNum = 0x7f0c0184;

    public static final int text_city = 0x7f0c0185;

    public static final int text_city_ads = 0x7f0c0186;

    public static final int text_clearance_not_returned = 0x7f0c0187;

    public static final int text_combo_price_for_both = 0x7f0c0188;

    public static final int text_combo_products = 0x7f0c0189;

    public static final int text_combo_save = 0x7f0c018a;

    public static final int text_combo_upper = 0x7f0c018b;

    public static final int text_combo_you_save = 0x7f0c018c;

    public static final int text_coming_soon = 0x7f0c018d;

    public static final int text_comment_about_my_order = 0x7f0c018e;

    public static final int text_comments = 0x7f0c018f;

    public static final int text_comments_empty = 0x7f0c0190;

    public static final int text_comments_placeholder = 0x7f0c0191;

    public static final int text_confirm_delete_address = 0x7f0c0192;

    public static final int text_contact_cont1 = 0x7f0c0193;

    public static final int text_contact_cont2 = 0x7f0c0194;

    public static final int text_contact_cont3 = 0x7f0c0195;

    public static final int text_contact_cont4 = 0x7f0c0196;

    public static final int text_contact_cont5 = 0x7f0c0197;

    public static final int text_contact_cont6 = 0x7f0c0198;

    public static final int text_contact_cont7 = 0x7f0c0199;

    public static final int text_contact_galviria = 0x7f0c019a;

    public static final int text_copied_to_clipboard = 0x7f0c019b;

    public static final int text_country_or_region = 0x7f0c019c;

    public static final int text_country_region = 0x7f0c019d;

    public static final int text_coupon_code = 0x7f0c019e;

    public static final int text_create_order_return_to_cart = 0x7f0c019f;

    public static final int text_currency = 0x7f0c01a0;

    public static final int text_current_points = 0x7f0c01a1;

    public static final int text_days = 0x7f0c01a2;

    public static final int text_default = 0x7f0c01a3;

    public static final int text_description = 0x7f0c01a4;

    public static final int text_eGift_cartd = 0x7f0c01a5;

    public static final int text_edit_my_profile = 0x7f0c01a6;

    public static final int text_edit_nickname = 0x7f0c01a7;

    public static final int text_email = 0x7f0c01a8;

    public static final int text_email_tip = 0x7f0c01a9;

    public static final int text_end_in = 0x7f0c01aa;

    public static final int text_expire_on = 0x7f0c01ab;

    public static final int text_failure = 0x7f0c01ac;

    public static final int text_favorites = 0x7f0c01ad;

    public static final int text_first_name = 0x7f0c01ae;

    public static final int text_flash_sale = 0x7f0c01af;

    public static final int text_forgot_pwd = 0x7f0c01b0;

    public static final int text_full_name = 0x7f0c01b1;

    public static final int text_gift_card = 0x7f0c01b2;

    public static final int text_gift_card_code = 0x7f0c01b3;

    public static final int text_gift_card_details = 0x7f0c01b4;

    public static final int text_gift_card_pass = 0x7f0c01b5;

    public static final int text_gift_cards = 0x7f0c01b6;

    public static final int text_go_checkout_error = 0x7f0c01b7;

    public static final int text_hours = 0x7f0c01b8;

    public static final int text_items = 0x7f0c01b9;

    public static final int text_last_name = 0x7f0c01ba;

    public static final int text_limited_time_offer = 0x7f0c01bb;

    public static final int text_location = 0x7f0c01bc;

    public static final int text_login_note = 0x7f0c01bd;

    public static final int text_login_to_say = 0x7f0c01be;

    public static final int text_mall_categories = 0x7f0c01bf;

    public static final int text_may_like = 0x7f0c01c0;

    public static final int text_member_day_coming_soon = 0x7f0c01c1;

    public static final int text_member_day_end_soon = 0x7f0c01c2;

    public static final int text_member_day_member = 0x7f0c01c3;

    public static final int text_message = 0x7f0c01c4;

    public static final int text_mins = 0x7f0c01c5;

    public static final int text_more = 0x7f0c01c6;

    public static final int text_more_offers = 0x7f0c01c7;

    public static final int text_move_all = 0x7f0c01c8;

    public static final int text_multiple_choice = 0x7f0c01c9;

    public static final int text_my_likes = 0x7f0c01ca;

    public static final int text_my_message = 0x7f0c01cb;

    public static final int text_my_orders = 0x7f0c01cc;

    public static final int text_my_update_check = 0x7f0c01cd;

    public static final int text_need_correct_telephone = 0x7f0c01ce;

    public static final int text_neighborhood_ads = 0x7f0c01cf;

    public static final int text_new_flag = 0x7f0c01d0;

    public static final int text_new_version = 0x7f0c01d1;

    public static final int text_new_version_desc = 0x7f0c01d2;

    public static final int text_new_version_update_now = 0x7f0c01d3;

    public static final int text_nickname = 0x7f0c01d4;

    public static final int text_no_results_found = 0x7f0c01d5;

    public static final int text_on_preorder = 0x7f0c01d6;

    public static final int text_only_num_left = 0x7f0c01d7;

    public static final int text_order_comment = 0x7f0c01d8;

    public static final int text_order_comments_note = 0x7f0c01d9;

    public static final int text_order_info_note = 0x7f0c01da;

    public static final int text_order_number = 0x7f0c01db;

    public static final int text_order_number_optional = 0x7f0c01dc;

    public static final int text_order_total = 0x7f0c01dd;

    public static final int text_order_type_closed = 0x7f0c01de;

    public static final int text_order_type_opened = 0x7f0c01df;

    public static final int text_ordered = 0x7f0c01e0;

    public static final int text_out_of_stock = 0x7f0c01e1;

    public static final int text_password = 0x7f0c01e2;

    public static final int text_password_again = 0x7f0c01e3;

    public static final int text_payment_method = 0x7f0c01e4;

    public static final int text_post_code = 0x7f0c01e5;

    public static final int text_pre_order = 0x7f0c01e6;

    public static final int text_pre_order_deals = 0x7f0c01e7;

    public static final int text_pre_order_details = 0x7f0c01e8;

    public static final int text_preorders_list_empty_1 = 0x7f0c01e9;

    public static final int text_preorders_list_empty_2 = 0x7f0c01ea;

    public static final int text_price_for_both = 0x7f0c01eb;

    public static final int text_product_detail = 0x7f0c01ec;

    public static final int text_product_not_found = 0x7f0c01ed;

    public static final int text_q_and_a = 0x7f0c01ee;

    public static final int text_qty = 0x7f0c01ef;

    public static final int text_question_type = 0x7f0c01f0;

    public static final int text_recently_viewed = 0x7f0c01f1;

    public static final int text_recipient_firstname = 0x7f0c01f2;

    public static final int text_recipient_lastname = 0x7f0c01f3;

    public static final int text_refer_to_earn = 0x7f0c01f4;

    public static final int text_region = 0x7f0c01f5;

    public static final int text_reply = 0x7f0c01f6;

    public static final int text_report = 0x7f0c01f7;

    public static final int text_retail_price = 0x7f0c01f8;

    public static final int text_reviews = 0x7f0c01f9;

    public static final int text_reward_points = 0x7f0c01fa;

    public static final int text_reward_points_all = 0x7f0c01fb;

    public static final int text_reward_points_earned = 0x7f0c01fc;

    public static final int text_reward_points_used = 0x7f0c01fd;

    public static final int text_rewards_points = 0x7f0c01fe;

    public static final int text_save = 0x7f0c01ff;

    public static final int text_search_history = 0x7f0c0200;

    public static final int text_search_hot_keywords = 0x7f0c0201;

    public static final int text_search_placeholder = 0x7f0c0202;

    public static final int text_search_result_null_1 = 0x7f0c0203;

    public static final int text_search_result_null_2 = 0x7f0c0204;

    public static final int text_search_result_null_3 = 0x7f0c0205;

    public static final int text_search_result_null_4 = 0x7f0c0206;

    public static final int text_secs = 0x7f0c0207;

    public static final int text_select_location_tips_1 = 0x7f0c0208;

    public static final int text_select_location_tips_2 = 0x7f0c0209;

    public static final int text_select_payment_method = 0x7f0c020a;

    public static final int text_set_as_default = 0x7f0c020b;

    public static final int text_set_default_address = 0x7f0c020c;

    public static final int text_share = 0x7f0c020d;

    public static final int text_share_and_earn_with_friends = 0x7f0c020e;

    public static final int text_ship_to = 0x7f0c020f;

    public static final int text_shipping_information = 0x7f0c0210;

    public static final int text_shipping_method = 0x7f0c0211;

    public static final int text_shipping_method_note = 0x7f0c0212;

    public static final int text_shop_now = 0x7f0c0213;

    public static final int text_shopping_cart_is_empty = 0x7f0c0214;

    public static final int text_single_choice = 0x7f0c0215;

    public static final int text_sku = 0x7f0c0216;

    public static final int text_sort_by = 0x7f0c0217;

    public static final int text_state = 0x7f0c0218;

    public static final int text_still_not_member_description = 0x7f0c0219;

    public static final int text_still_not_member_title = 0x7f0c021a;

    public static final int text_street = 0x7f0c021b;

    public static final int text_street_ads = 0x7f0c021c;

    public static final int text_subtotal = 0x7f0c021d;

    public static final int text_success = 0x7f0c021e;

    public static final int text_telephone = 0x7f0c021f;

    public static final int text_telephone_ads = 0x7f0c0220;

    public static final int text_to = 0x7f0c0221;

    public static final int text_view_all_comments = 0x7f0c0222;

    public static final int text_view_more = 0x7f0c0223;

    public static final int text_vote = 0x7f0c0224;

    public static final int text_votes = 0x7f0c0225;

    public static final int text_weekly_deals_list_empty_1 = 0x7f0c0226;

    public static final int text_weekly_deals_list_empty_2 = 0x7f0c0227;

    public static final int text_you_have_joined = 0x7f0c0228;

    public static final int text_you_have_reward_points = 0x7f0c0229;

    public static final int text_your_save = 0x7f0c022a;

    public static final int title_account_security = 0x7f0c022b;

    public static final int title_addresses = 0x7f0c022c;

    public static final int title_addresses_add = 0x7f0c022d;

    public static final int title_addresses_edit = 0x7f0c022e;

    public static final int title_authorizenet = 0x7f0c022f;

    public static final int title_cart = 0x7f0c0230;

    public static final int title_category = 0x7f0c0231;

    public static final int title_combos = 0x7f0c0232;

    public static final int title_confirm_address = 0x7f0c0233;

    public static final int title_contact = 0x7f0c0234;

    public static final int title_couple_and_group = 0x7f0c0235;

    public static final int title_create_order = 0x7f0c0236;

    public static final int title_currency = 0x7f0c0237;

    public static final int title_discord = 0x7f0c0238;

    public static final int title_favorites = 0x7f0c0239;

    public static final int title_flash_sales = 0x7f0c023a;

    public static final int title_gift_card_order_detail = 0x7f0c023b;

    public static final int title_home = 0x7f0c023c;

    public static final int title_language = 0x7f0c023d;

    public static final int title_login = 0x7f0c023e;

    public static final int title_login_or_register = 0x7f0c023f;

    public static final int title_mall = 0x7f0c0240;

    public static final int title_member_center = 0x7f0c0241;

    public static final int title_membership_program = 0x7f0c0242;

    public static final int title_message = 0x7f0c0243;

    public static final int title_message_detail = 0x7f0c0244;

    public static final int title_mic_share_and_earn = 0x7f0c0245;

    public static final int title_my = 0x7f0c0246;

    public static final int title_my_likes = 0x7f0c0247;

    public static final int title_my_orders = 0x7f0c0248;

    public static final int title_order_info = 0x7f0c0249;

    public static final int title_payment_success = 0x7f0c024a;

    public static final int title_paypal = 0x7f0c024b;

    public static final int title_post_comment = 0x7f0c024c;

    public static final int title_post_detail = 0x7f0c024d;

    public static final int title_preorders = 0x7f0c024e;

    public static final int title_refer_to_earn = 0x7f0c024f;

    public static final int title_register = 0x7f0c0250;

    public static final int title_reset_password = 0x7f0c0251;

    public static final int title_rewards_points = 0x7f0c0252;

    public static final int title_search = 0x7f0c0253;

    public static final int title_setting = 0x7f0c0254;

    public static final int title_use_coupon = 0x7f0c0255;

    public static final int title_use_reward_points = 0x7f0c0256;

    public static final int title_user_gift_card = 0x7f0c0257;

    public static final int title_verify = 0x7f0c0258;

    public static final int title_weekly_deals = 0x7f0c0259;

    public static final int top_nav_Cosplay_Costumes = 0x7f0c025c;

    public static final int top_nav_best_selling = 0x7f0c025d;

    public static final int top_nav_couple_group = 0x7f0c025e;

    public static final int top_nav_new_arrival = 0x7f0c025f;

    public static final int top_nav_pre_order = 0x7f0c0260;

    public static final int ugc_block_customer_text = 0x7f0c0261;

    public static final int ugc_reason_placeholder_text = 0x7f0c0262;

    public static final int ugc_report_content_text = 0x7f0c0263;

    public static final int ugc_report_customer_text = 0x7f0c0264;
  }

  public static final class style {
    private style() {}

    public static final int Theme_MicAPP = 0x7f0d0114;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f0f0000;

    public static final int data_extraction_rules = 0x7f0f0001;

    public static final int locales_config = 0x7f0f0003;
  }
}
