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
-- 395 (OTT tables by role, SEQCommonServiceUtil.getOttTableStatus): closed unless 1 or true
insert into pms.cfg_software (iparamid, sparamvalue, sdefaultparamvalue)
    select 395, '0', '0' where not exists (select 1 from pms.cfg_software where iparamid = 395);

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
-- account management (AccountMananementUtil): the user groups of a role and their IMSI ranges
create table if not exists pms.cfg_role_usergroup (
    role_id     integer not null,
    user_grp_id integer not null
);
create table if not exists pms.cfg_role_imsi_mccmnc (
    user_grp_id integer     not null,
    begin_imsi  varchar(32) not null,
    end_imsi    varchar(32) not null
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
-- the UDB process that UserNoEncodeUtil sends the user numbers to
alter table pms.tbl_pla_process add column if not exists i_appid integer;
alter table pms.tbl_pla_process add column if not exists i_moduleno integer;

-- ---------------------------------------------------------------------------------------------
-- Data-access queries: the /mdxDataQuery configuration, the indicator trees and filters, the
-- history-data dimension tables, and the cube of the DAC stand-in's catalogue.
create schema if not exists cca;
create schema if not exists nethouse;

-- dimension queries (MdxDimInterface), by dim_key. service_type '0': output columns, '1': orders
create table if not exists cca.tbl_mdx_dim_field_config (
    dim_key        varchar(128) not null,
    service_type   varchar(8)   not null,
    logic_name     varchar(128) not null,
    alias_name     varchar(128) not null default '',
    sort_type      varchar(8)   not null default '',
    mdx_styletype  varchar(32)  not null default '',
    data_transform varchar(256),
    order_index    integer      not null default 0
);
-- service_type '0': filters (service_condition is a JSON condition, @name is a request value),
-- '1': other settings (service_id start, limit, condtionOperate; for facts also dataSource,
-- cubes, actionType) with the value in service_condition
create table if not exists cca.tbl_mdx_dim_filter_config (
    dim_key           varchar(128) not null,
    service_type      varchar(8)   not null,
    service_id        varchar(128) not null,
    service_condition varchar(2048) not null,
    order_index       integer      not null default 0
);
-- fact queries (MdxFactInterface), by app_id, module_id and business_id; as above
create table if not exists cca.tbl_mdx_column_config (
    app_id         varchar(64)  not null,
    module_id      varchar(64)  not null,
    business_id    varchar(64)  not null,
    service_type   varchar(8)   not null,
    logic_name     varchar(128) not null,
    alias_name     varchar(128) not null default '',
    sort_type      varchar(8)   not null default '',
    mdx_fieldtype  varchar(32)  not null default '',
    mdx_styletype  varchar(32)  not null default '',
    data_transform varchar(256),
    order_index    integer      not null default 0
);
create table if not exists cca.tbl_mdx_condtion_config (
    app_id            varchar(64)  not null,
    module_id         varchar(64)  not null,
    business_id       varchar(64)  not null,
    service_type      varchar(8)   not null,
    service_id        varchar(128) not null,
    service_condition varchar(2048) not null,
    order_index       integer      not null default 0
);

-- indicator tree (IndicatorLoader indicator.sql); parent -1 is a root
create table if not exists cca.tbl_indicator (
    indicator_id        integer      not null,
    indicator_name      varchar(256) not null,
    indicator_type      integer      not null,
    parent_indicator_id integer      not null default -1
);
-- category tree (IndicatorLoader category.sql); a category of type 1 (INDICATOR) is named by an
-- indicator id
create table if not exists cca.tbl_indicator_category (
    category_id        integer      not null,
    category_name      varchar(256) not null,
    parent_category_id integer      not null default -1,
    category_type      integer      not null
);
-- indicators per switch and model type (IndicatorFilter indicatorfilter.sql)
create table if not exists cca.tbl_indicator_filter (
    switch_key   varchar(32)  not null,
    model_type   varchar(64)  not null,
    indicator_id varchar(128) not null
);

-- dimension table of the history data per sub-service and layer (HistoryDataAdapterUtils);
-- end_time in days since 1970-01-01
create table if not exists nethouse.dim_business_region_apater (
    data_id    integer     not null,
    subservice varchar(64) not null,
    end_time   bigint      not null
);
create table if not exists nethouse.dim_data_rule_mapping (
    id        integer      not null,
    layertype integer      not null,
    dim_table varchar(128) not null
);

-- calls per cell and hour: the cube of the DAC stand-in's catalogue
create table if not exists cs.sdr_cell_hour (
    start_time     bigint      not null,
    bscrnc_id      varchar(64) not null,
    cell_id        varchar(64) not null,
    call_attempts  bigint      not null default 0,
    call_successes bigint      not null default 0
);
-- call records: the xDR cube of the DAC stand-in's catalogue
create table if not exists cs.xdr_call (
    start_time bigint      not null,
    msisdn     varchar(32),
    imsi       varchar(32),
    cell_id    varchar(64),
    successful integer     not null default 0
);

-- ==== Business widgets, common queries and exports, query templates ====

-- query templates of the template manager (TemplateManageDaoImpl); template_type public, private
-- or last
create table if not exists common.tbl_user_query_template_all (
    business_type   varchar(128) not null,
    module_id       varchar(128) not null,
    template_name   varchar(256) not null,
    condition_value text,
    user_name       varchar(128) not null,
    user_id         varchar(128),
    template_type   varchar(16)  not null
);

-- protocol types that have their own XDR tables (SEQCommonServiceUtil.getOttTableStatus)
create table if not exists pms.di_prot_ufdr_mapping (
    prototype integer not null
);

-- holidays and their days (HolidayUtils); time_count is the local day number since 1970-01-01
create table if not exists pms.cfg_holiday (
    holiday_id   integer not null,
    holiday_name varchar(256) not null
);
create table if not exists pms.cfg_holiday_date_mapping (
    holiday_id    integer not null,
    start_year    integer not null,
    holiday_year  integer not null,
    holiday_month integer not null,
    holiday_day   integer not null,
    time_count    integer not null
);

-- time of the upgrade, yyyy-MM-dd HH:mm:ss (UpgradeUtils)
create table if not exists pms.cfg_upgrade_info (
    hadoopreadytime varchar(32)
);

-- asynchronous export tasks (AsyncExportUtil, GetAsyncExportJobId.sql, InsertAsyncExportTaskInfo.sql)
create sequence if not exists common.seq_async_export_job;
create table if not exists common.tbl_async_export_task (
    task_id         varchar(64) not null,
    user_name       varchar(128),
    user_id         varchar(128),
    task_name       varchar(256),
    search_sql      text,
    search_form     text,
    search_dbtype   varchar(32),
    export_filetype varchar(16),
    task_state      integer,
    task_run_info   varchar(1024),
    create_time     timestamp default now()
);
