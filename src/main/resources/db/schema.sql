-- Schema of the PT database (PostgreSQL). The other data sources point at the same database, so
-- the tables of the CS/IQ stand-ins live here too. Loaded by bin/pg-start on every start: every
-- statement may run again.

create schema if not exists common;
create schema if not exists pms;
create schema if not exists cs;
create schema if not exists security;

-- common switches, cached by ResourceServlet
create table if not exists common.seq_common_switch (
    switch_type  varchar(32)  not null,
    switch_id    varchar(32)  not null,
    switch_key   varchar(128) not null,
    switch_value varchar(256)
);

-- web switches, cached by SwitchServlet
create table if not exists pms.seq_web_switch (
    appid           integer,
    switchid        integer not null,
    switchcnname    varchar(256),
    switchenname    varchar(256),
    currentstatus   integer,
    defaultstatus   integer,
    additionalvalue varchar(1024),
    switchflag      integer
);

-- software parameters, cached by SwitchServlet
create table if not exists pms.cfg_software (
    iappid             integer,
    iparamid           integer not null,
    senparamname       varchar(256),
    scnparamname       varchar(256),
    sparamvalue        varchar(256),
    sdefaultparamvalue varchar(256)
);

-- query condition templates of the widgets (WidgetSql.properties widget.comditionManage.*)
create table if not exists common.tbl_widget_query_template (
    module_id     varchar(128) not null,
    template_name varchar(256) not null,
    user_name     varchar(128) not null,
    language      varchar(16)  not null,
    widget_value  text
);

-- users whose areas are controlled, and their areas (WidgetSql.properties)
create table if not exists security.tbl_user_area (
    user_name varchar(128) not null,
    ne_id     varchar(64)  not null
);

-- network elements and cells of the CS database (WidgetSql.properties widget.area.*)
create table if not exists cs.dim_ne (
    ne_type   varchar(32)  not null,
    ne_id     varchar(64)  not null,
    ne_name   varchar(256),
    parent_id varchar(64)
);
create table if not exists cs.dim_cell (
    cell_type varchar(32)  not null,
    cell_id   varchar(64)  not null,
    cell_name varchar(256),
    bscrnc_id varchar(64)
);

-- store durations of the data types (ConfigUtils: STORE_DURATION.sql, STORE_DURATION_JSFLEX.sql)
create table if not exists pms.cfg_store_duration (
    tbl_type       varchar(16) not null,
    tbl_type_time  varchar(16) not null,
    title          varchar(64),
    store_duration integer
);

-- terminal hiding strategy, one row (ConfigUtils: HidingStrategyConfig.sql)
create table if not exists pms.cfg_hiding_strategy (
    msisdn_hidden_type  integer,
    msisdn_hidden_start integer,
    msisdn_hidden_end   integer,
    imsi_hidden_type    integer,
    imsi_hidden_start   integer,
    imsi_hidden_end     integer,
    subide_hidden_type  integer,
    subide_hidden_start integer,
    subide_hidden_end   integer
);

-- advanced hiding strategy: digits to shield, one row (ConfigUtils: AdvanceHidingStrategyConfig*.sql)
create table if not exists pms.cfg_advance_hiding_strategy (
    imsi_shielding_digit     integer,
    msisdn_shielding_digit   integer,
    impi_shielding_digit     integer,
    ip_shielding_digit       integer,
    ipv6_shielding_digit     integer,
    upcc_shielding_digit     integer,
    imei_shielding_digit     integer,
    tmsi_shielding_digit     integer,
    email_shielding_digit    integer,
    username_shielding_digit integer
);

-- users, their roles and the areas of the roles (CommonReginNet)
create table if not exists security.tbl_sm_userinfo (
    i_userid    integer      not null,
    sv_username varchar(128) not null
);
create table if not exists security.tbl_sm_role_of_user (
    i_userid integer not null,
    i_roleid integer not null
);
-- area_type 0: every region; 1: the region regionid
create table if not exists security.tbl_sm_arearole_info (
    i_roleid  integer,
    area_type integer,
    regionid  integer
);

-- regions, the NEs of each region, and the names of the OSS NEs (CommonReginNet)
create table if not exists pms.cfg_region (
    regionid    integer      not null,
    regionname  varchar(256),
    regiontype  varchar(16),
    hregionid   integer,
    hregiontype varchar(16)
);
create table if not exists pms.cfg_regionnerelation (
    regiontype integer not null,
    regionid   integer not null,
    netype     integer not null,
    recid      integer,
    neid       integer not null
);
create table if not exists pms.dim_loc_bscrnc (
    bscrnc_id   integer not null,
    bscrnc_name varchar(256)
);

-- Cognos sign-on (CognosUtils, CognosPropertiesUtils): the remote Cognos server and its account,
-- the inner server's account and its password per user type (0 root, 1 rptadmin, 2 rptuser), and
-- the inner server's address (used when switch 19002 is 0)
create schema if not exists period_report;
create schema if not exists hardware;
create table if not exists pms.cfg_cognos_addr_config (
    cmurl_remote     varchar(256),
    user_remote      varchar(128),
    pass_remote      varchar(256),
    namespace_remote varchar(128),
    anonymous_remote varchar(8)
);
create table if not exists period_report.inner_cognos_info (
    cmurl      varchar(256),
    username   varchar(128),
    namespace  varchar(128),
    enableauth varchar(8)
);
create table if not exists pms.cfg_cognos_passwd (
    usertype integer not null,
    password varchar(256)
);
create table if not exists hardware.tbl_hwmserverconfig (
    sv_severidentifiers varchar(64) not null,
    sv_srveromip        varchar(64),
    i_severtype         integer,
    i_reserved2         integer
);
create table if not exists pms.tbl_pla_process (
    sv_server       varchar(64) not null,
    sv_softwaretype varchar(64)
);
