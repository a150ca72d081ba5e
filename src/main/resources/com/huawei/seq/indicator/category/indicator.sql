select indicator_id, indicator_name, indicator_type, parent_indicator_id from cca.tbl_indicator
