select tbl_type, tbl_type_time, store_duration from pms.cfg_store_duration
