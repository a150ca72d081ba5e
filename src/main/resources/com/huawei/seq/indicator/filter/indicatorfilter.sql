select switch_key, model_type, indicator_id from cca.tbl_indicator_filter order by switch_key, model_type, indicator_id
